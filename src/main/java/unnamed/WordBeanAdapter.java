/*
 * Binds each WordBean to an item_mnemonic_word row, taking the word's background from isChecked.
 * Two flags, fixed at construction, decide whether rows show their index and whether the last row
 * offers deletion, which matches WordAdapterClickListener removing only the last word.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eco.tachyon.android.R;
import eco.tachyon.android.widgets.ScaledTextView;
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter;
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

public final class WordBeanAdapter extends BaseQuickAdapter {

  /**
   * Both flags are fixed per adapter, so the same kind of word list can be shown with or without
   * index and delete by different adapters.
   */
  public final boolean showIndex;
  public final boolean showDelete;

  public WordBeanAdapter(boolean showIndex, boolean showDelete, ArrayList<WordBean> data) {
    super(R.layout.item_mnemonic_word, data);
    this.showIndex = showIndex;
    this.showDelete = showDelete;
  }

  @Override
  public void convert(BaseViewHolder helper, Object item) {
    // The adapter is raw, so items arrive as Object; a list holding anything but WordBean fails
    // here with a ClassCastException.
    WordBean bean = (WordBean) item;
    View itemView = helper.itemView;
    // The index is 1-based, so position 0 shows "1".
    itemView.findViewById(ViewIds.tvIndex).setVisibility(showIndex ? View.VISIBLE : View.GONE);
    ((TextView) itemView.findViewById(ViewIds.tvIndex)).setText(String.valueOf(helper.getLayoutPosition() + 1));
    ((ScaledTextView) itemView.findViewById(ViewIds.tvWord)).setText(bean.word);
    ((ScaledTextView) itemView.findViewById(ViewIds.tvWord)).setBackgroundResource(bean.isChecked ? R.drawable.shape_word_checked : R.drawable.shape_word_unchecked);

    // Rows are recycled, so both branches must set visibility. The delete icon appears only on the
    // last row when showDelete is true.
    if (showDelete && helper.getAdapterPosition() == getItemCount() - 1) {
      CommonUtils.setVisible((ImageView) itemView.findViewById(ViewIds.ivDelete));
    } else {
      CommonUtils.setGone((ImageView) itemView.findViewById(ViewIds.ivDelete));
    }
  }
}
