/*
 * Holds int constants named after Android dimension resources, grouped by name prefix: compat
 * controls, fast scrolling, item touch helpers and notifications.
 */
package unnamed;

/**
 * Values rise in declaration order and are all distinct. Within each prefix group they are
 * consecutive, with gaps between the groups.
 */
public final class Dimens {
   public static final int compat_button_inset_horizontal_material = 2131099747;
   public static final int compat_button_inset_vertical_material = 2131099748;
   public static final int compat_button_padding_horizontal_material = 2131099749;
   public static final int compat_button_padding_vertical_material = 2131099750;
   public static final int compat_control_corner_material = 2131099751;
   public static final int compat_notification_large_icon_max_height = 2131099752;
   public static final int compat_notification_large_icon_max_width = 2131099753;
   /**
    * The three fastscroll values are consecutive and cover thickness, margin and minimum range.
    */
   public static final int fastscroll_default_thickness = 2131099818;
   public static final int fastscroll_margin = 2131099819;
   public static final int fastscroll_minimum_range = 2131099820;
   /**
    * The three item_touch_helper values follow directly after one another, separate from the
    * fastscroll block.
    */
   public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099830;
   public static final int item_touch_helper_swipe_escape_max_velocity = 2131099831;
   public static final int item_touch_helper_swipe_escape_velocity = 2131099832;
   /**
    * The notification group holds fifteen consecutive values, from notification_action_icon_size
    * through notification_top_pad_large_text.
    */
   public static final int notification_action_icon_size = 2131099986;
   public static final int notification_action_text_size = 2131099987;
   public static final int notification_big_circle_margin = 2131099988;
   public static final int notification_content_margin_start = 2131099989;
   public static final int notification_large_icon_height = 2131099990;
   public static final int notification_large_icon_width = 2131099991;
   public static final int notification_main_column_padding_top = 2131099992;
   public static final int notification_media_narrow_margin = 2131099993;
   public static final int notification_right_icon_size = 2131099994;
   public static final int notification_right_side_padding_top = 2131099995;
   public static final int notification_small_icon_background_padding = 2131099996;
   public static final int notification_small_icon_size_as_large = 2131099997;
   public static final int notification_subtext_size = 2131099998;
   public static final int notification_top_pad = 2131099999;
   public static final int notification_top_pad_large_text = 2131100000;
}
