/*
 * Drives the server chooser end to end under Robolectric. Each test starts the main screen, taps
 * its server row, builds the chooser from the intent that tap recorded, then taps tabs, rows,
 * sheets, popups and dialogs. It checks both the chooser's views and the home tab's server label.
 * Every chooser built is kept in choosers, so finished ones can be destroyed before the next opens
 * and all are torn down after each test. The main looper is idled after taps because the chooser's
 * work is posted there, and helpers scroll rows into view to reach them by adapter position.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eco.tachyon.android.widgets.RecyclerListView;
import unnamed.RemoteApi;
import unnamed.WalletEventHub;

/** Issue 7, jobs V1–V7: the server chooser opened from the home tab's server row. */
@RunWith(RobolectricTestRunner.class)
public class ServerChooseActivityTest {
    /**
     * Two well-formed keys with different hosts; the first carries a port, which v5 expects shown
     * as host:port in the address column, while v5's scan test expects the host alone as the
     * listed name when no friendly name is typed.
     */
    private static final String KEY = "vpnkey://home-node.example.org:8443/Abcdefghijklmnop_123";
    private static final String KEY2 = "vpnkey://office-node.example.org/Qrstuvwxyzabcdef-456";

    /**
     * Every chooser built in this test, in build order; closeFinished and close read it to take
     * the ones still alive through the end of their lifecycle.
     */
    private final List<ActivityController<ServerChooseActivity>> choosers = new ArrayList<>();

    @After
    public void close() {
        // Finished choosers are destroyed first, then any other chooser still alive, so no chooser
        // outlives the test when AppSteps.closeAll runs.
        closeFinished();
        for (ActivityController<ServerChooseActivity> chooser : choosers) {
            // Choosers already destroyed by closeFinished or by a test (as v7 does) are skipped.
            if (!chooser.get().isDestroyed()) {
                chooser.pause().stop().destroy();
            }
        }
        AppSteps.closeAll();
    }

    /** Destroys the choosers that finished, as the system does. */
    private void closeFinished() {
        // Robolectric does not destroy an activity when it finishes, so a chooser that tapped back
        // or picked a server would stay alive; only those finishing but not yet destroyed are
        // taken through pause, stop and destroy here.
        for (ActivityController<ServerChooseActivity> chooser : choosers) {
            if (chooser.get().isFinishing() && !chooser.get().isDestroyed()) {
                chooser.pause().stop().destroy();
            }
        }
    }

    /** The home tab's server row opens the chooser. */
    private ActivityController<ServerChooseActivity> chooserFrom(MainActivity main) {
        // Destroying finished choosers before the tap lets their destroy run before a new chooser
        // exists, which v7 relies on when it checks the event hub's listeners.
        closeFinished();
        main.findViewById(R.id.ll_select_service).performClick();
        idle();
        // The tap only records the intent; the chooser is built from that same intent, so it sees
        // whatever the home tab put in it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ServerChooseActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the chooser through create, start and resume; the idle after it lets its
        // posted loading run before the test reads any list.
        ActivityController<ServerChooseActivity> chooser = Robolectric.buildActivity(ServerChooseActivity.class, next).setup();
        choosers.add(chooser);
        idle();
        return chooser;
    }

    private ServerChooseActivity openChooser(MainActivity main) {
        return chooserFrom(main).get();
    }

    /** Lets the main thread run what a tap posted (the chooser's work runs there). */
    private static void idle() {
        // Advancing the paused main looper by one second runs everything posted until then,
        // including runnables delayed by up to that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String homeLabel(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_service_name)).getText().toString();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The row at the position, scrolled into view. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerListView list = activity.findViewById(listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A RecyclerView binds holders only for rows laid out in its viewport, so an off-screen
        // position gives null; scrolling and running the looper for 100 ms lays the row out before
        // asking again.
        if (holder == null) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The position of the first row whose name is the text, or -1. */
    private static int find(Activity activity, int listId, String name) {
        RecyclerListView list = activity.findViewById(listId);
        // Each position goes through row, so every row is scrolled into view in turn; a row
        // matches on its server name or, for a header row, on its section title, and because &&
        // binds before || each side is a null check followed by a comparison.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(activity, listId, i);
            TextView view = row.findViewById(R.id.tvServerName);
            TextView section = row.findViewById(R.id.tvSection);
            if (view != null && name.equals(view.getText().toString())
                || section != null && name.equals(section.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Manually added → "Add new server" → key and name → Add. */
    private static void addServer(ServerChooseActivity chooser, String key, String name) {
        // The tab is opened, then the add sheet, with the looper run after each tap so the key and
        // name fields exist when they are filled.
        tap(chooser, R.id.tvManuallyAdded);
        tap(chooser, R.id.addNewServerContainer);
        ((EditText) chooser.findViewById(R.id.etServerKey)).setText(key);
        ((EditText) chooser.findViewById(R.id.etFriendlyName)).setText(name);
        tap(chooser, R.id.btnAddServer);
    }

    private static void moreMenu(ServerChooseActivity chooser, int position, String item) {
        // Opens the overflow popup of a manually added row, clicks the entry labelled item, and
        // checks that the popup closed after the click; the popup is taken as the application
        // shadow's latest one.
        row(chooser, R.id.manuallyAddedList, position).findViewById(R.id.btnMore).performClick();
        idle();
        PopupWindow popup = shadowOf(chooser.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View entry = WalletSteps.viewWithText(popup.getContentView(), item);
        assertNotNull(item + " is in the menu", entry);
        entry.performClick();
        idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void v1_chooserOpensFromHomeAndSwitchesTabs() {
        MainActivity main = AppSteps.startMain();
        ServerChooseActivity chooser = openChooser(main);

        // Recommended first, its services filled from the core's list.
        assertTrue(chooser.findViewById(R.id.tvRecommandSelectServers).isSelected());
        View pubg = row(chooser, R.id.recyclerview, find(chooser, R.id.recyclerview, "PUBG"));
        assertNotEquals("0 servers", text(pubg, R.id.tvServerCount));

        tap(chooser, R.id.tvSelectServers);
        assertTrue(chooser.findViewById(R.id.tvSelectServers).isSelected());
        assertFalse(chooser.findViewById(R.id.tvRecommandSelectServers).isSelected());
        assertEquals(View.GONE, chooser.findViewById(R.id.selectRecommandServerListPanel).getVisibility());
        assertEquals("QUALITY SERVERS", text(row(chooser, R.id.selectServersList, 0), R.id.tvSection));
        // Greater than zero, because position 0 must be the QUALITY SERVERS header, so the normal
        // section has to come after it.
        assertTrue("the slowest groups are listed again", find(chooser, R.id.selectServersList, "NORMAL SERVERS") > 0);

        // Empty state of Manually added.
        tap(chooser, R.id.tvManuallyAdded);
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.clManuallyAddedListEmpty).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.selectServerListPanel).getVisibility());

        tap(chooser, R.id.img_back);
        // Back only finishes the chooser; closeFinished or close destroys it later.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void v2_choosingCityClosesChooserAndHomeShowsIt() {
        MainActivity main = AppSteps.startMain();
        ServerChooseActivity chooser = openChooser(main);
        tap(chooser, R.id.tvSelectServers);
        // The header row is not a server: tapping it does nothing.
        row(chooser, R.id.selectServersList, 0).performClick();
        assertFalse(chooser.isFinishing());

        // The arrow, not the row, opens the country's city sublist, whose header must then name
        // Japan.
        row(chooser, R.id.selectServersList, find(chooser, R.id.selectServersList, "Japan")).findViewById(R.id.btnArrow).performClick();
        idle();
        assertEquals("Japan", ((TextView) chooser.findViewById(R.id.tvSublistCountryName)).getText().toString());
        row(chooser, R.id.subServerList, find(chooser, R.id.subServerList, "Osaka")).performClick();
        idle();
        assertTrue(chooser.isFinishing());
        assertEquals("Osaka", homeLabel(main));
    }

    @Test
    public void v2_normalGroupKeepsItsOwnMarkOnReopening() {
        MainActivity main = AppSteps.startMain();
        ServerChooseActivity chooser = openChooser(main);
        tap(chooser, R.id.tvSelectServers);
        int normal = find(chooser, R.id.selectServersList, "NORMAL SERVERS");
        // normal + 1 is the first group under the NORMAL SERVERS header; v1 shows that groups are
        // listed again there, so the same name can also sit above the header.
        String group = text(row(chooser, R.id.selectServersList, normal + 1), R.id.tvServerName);
        row(chooser, R.id.selectServersList, normal + 1).performClick();
        idle();
        assertTrue(chooser.isFinishing());
        assertEquals(group, homeLabel(main));

        // Reopened: the tab holding the selection opens, and only the normal copy is marked.
        ServerChooseActivity again = openChooser(main);
        assertTrue(again.findViewById(R.id.tvSelectServers).isSelected());
        RecyclerListView list = again.findViewById(R.id.selectServersList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(again, R.id.selectServersList, i);
            TextView name = row.findViewById(R.id.tvServerName);
            // A row should be selected only when it names the group and lies below the header;
            // with the header at 5 and the picked group at 6, a row at 2 with the same name must
            // stay unselected.
            boolean marked = name != null && group.equals(name.getText().toString()) && i > normal;
            assertEquals("row " + i, marked, row.isSelected());
        }
    }

    @Test
    public void v3_pickingManuallyAddedServerSelectsIt() {
        MainActivity main = AppSteps.startMain();
        ServerChooseActivity chooser = openChooser(main);
        addServer(chooser, KEY, "Home");
        addServer(chooser, KEY2, "Office");
        // Each add also selects the new server, so the last one added, Office, is what home shows
        // before Home is picked.
        assertEquals("Office", homeLabel(main));

        // Row 0 is the "Tachyon Protocol" header.
        row(chooser, R.id.manuallyAddedList, 0).performClick();
        // Tapping the header leaves the chooser open, as in v2.
        assertFalse(chooser.isFinishing());
        row(chooser, R.id.manuallyAddedList, find(chooser, R.id.manuallyAddedList, "Home")).performClick();
        idle();
        assertTrue(chooser.isFinishing());
        assertEquals("Home", homeLabel(main));
    }

    @Test
    public void v4_recommendedServicePicksOneOfItsServers() {
        MainActivity main = AppSteps.startMain();
        ServerChooseActivity chooser = openChooser(main);
        row(chooser, R.id.recyclerview, find(chooser, R.id.recyclerview, "PUBG")).performClick();
        idle();
        assertTrue(chooser.isFinishing());
        String label = homeLabel(main);
        // The label must name a real server, not the fastest-server string; the loop below then
        // requires a city with that name that the core's groups flag as selected.
        assertNotEquals(main.getString(R.string.str_fast_server), label);
        boolean selectedCity = false;
        for (RemoteApi.ServerInfo group : RemoteApi.fetchServerGroups().groups) {
            for (RemoteApi.ServerInfo city : group.cities) {
                selectedCity |= city.name.equals(label) && city.selected;
            }
        }
        assertTrue("the home tab shows the service's server", selectedCity);

        // Reopened on Recommended with PUBG marked.
        ServerChooseActivity again = openChooser(main);
        // Reopening lands on Recommended because the selection came from it, with only the chosen
        // service's row selected.
        assertTrue(again.findViewById(R.id.tvRecommandSelectServers).isSelected());
        assertTrue(row(again, R.id.recyclerview, find(again, R.id.recyclerview, "PUBG")).isSelected());
        assertFalse(row(again, R.id.recyclerview, find(again, R.id.recyclerview, "LOL")).isSelected());
    }

    @Test
    public void v9_recommendedArrowListsServiceServersToPickOne() {
        MainActivity main = AppSteps.startMain();
        ServerChooseActivity chooser = openChooser(main);
        View pubg = row(chooser, R.id.recyclerview, find(chooser, R.id.recyclerview, "PUBG"));
        String count = text(pubg, R.id.tvServerCount);
        pubg.findViewById(R.id.btnArrow).performClick();
        idle();
        assertFalse(chooser.isFinishing());
        assertEquals("PUBG", ((TextView) chooser.findViewById(R.id.tv_city_name)).getText().toString());
        // The sublist header repeats the count the service's row showed before the arrow was
        // tapped.
        assertEquals(count, ((TextView) chooser.findViewById(R.id.tvServerCount)).getText().toString());

        // The second server listed (named after its country) is picked.
        View second = row(chooser, R.id.rv_recommand_city, 1);
        // This row's name is compared with group names below, not city names.
        String country = text(second, R.id.tvServerName);
        second.performClick();
        idle();
        assertTrue(chooser.isFinishing());
        boolean inCountry = false;
        for (RemoteApi.ServerInfo group : RemoteApi.fetchServerGroups().groups) {
            for (RemoteApi.ServerInfo city : group.cities) {
                // True only when a city inside the group named like the picked row is both
                // selected and the one shown on home.
                inCountry |= group.name.equals(country) && city.selected && city.name.equals(homeLabel(main));
            }
        }
        assertTrue("the home tab shows the picked server", inCountry);
        ServerChooseActivity again = openChooser(main);
        assertTrue(row(again, R.id.recyclerview, find(again, R.id.recyclerview, "PUBG")).isSelected());
    }

    @Test
    public void v5_addingKeyListsServerAndMalformedKeyShowsError() {
        MainActivity main = AppSteps.startMain();
        ServerChooseActivity chooser = openChooser(main);
        // The key lacks a valid shape, so a toast rejects it while the sheet stays and the list
        // stays empty.
        addServer(chooser, "vpnkey://broken", "Bad");
        assertEquals("Invalid server key.", ShadowToast.getTextOfLatestToast());
        assertNotNull("the sheet stays open", chooser.getSupportFragmentManager().findFragmentByTag("AddNewServerFragment"));
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.clManuallyAddedListEmpty).getVisibility());

        ((EditText) chooser.findViewById(R.id.etServerKey)).setText("Your key: " + KEY);
        tap(chooser, R.id.btnAddServer);
        assertNull("the sheet closes", chooser.getSupportFragmentManager().findFragmentByTag("AddNewServerFragment"));
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.clManuallyAddedList).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.clManuallyAddedListEmpty).getVisibility());
        // Row 1, because row 0 of this list is the header.
        View added = row(chooser, R.id.manuallyAddedList, 1);
        assertEquals("Bad", text(added, R.id.tvServerName));
        assertEquals("home-node.example.org:8443", text(added, R.id.tvAddress));
        assertTrue(added.isSelected());
        assertEquals("Bad", homeLabel(main));

        // The same server twice is refused.
        addServer(chooser, KEY, "Again");
        assertEquals("This server has already been added.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void v5_scannedKeyComesBackIntoKeyField() {
        MainActivity main = AppSteps.startMain();
        ServerChooseActivity chooser = openChooser(main);
        tap(chooser, R.id.tvManuallyAdded);
        tap(chooser, R.id.addNewServerContainer);
        tap(chooser, R.id.btnScanQrCode);
        // The scanner is started for a result, so its intent comes from that record and its result
        // is handed back by hand with receiveResult.
        Intent scanIntent = shadowOf(chooser).getNextStartedActivityForResult().intent;
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();

        // A photo without a key: the scanner says so and stays open.
        scan.onQRCodeRead("https://example.org/no-key-here", null);
        idle();
        assertFalse(scan.isFinishing());
        // Screens.dialogText puts each visible text on its own line, so the message and the OK
        // button text each end in a newline.
        assertEquals("Tachyon key was not found in this photo.\nOK\n", Screens.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        idle();

        scan.onQRCodeRead(KEY, null);
        idle();
        assertTrue(scan.isFinishing());
        Intent result = shadowOf(scan).getResultIntent();
        shadowOf(chooser).receiveResult(scanIntent, shadowOf(scan).getResultCode(), result);
        idle();
        assertEquals(KEY, ((EditText) chooser.findViewById(R.id.etServerKey)).getText().toString());

        // No friendly name was typed in this test, so the listed name is the key's host without
        // its port.
        tap(chooser, R.id.btnAddServer);
        assertEquals("home-node.example.org", text(row(chooser, R.id.manuallyAddedList, 1), R.id.tvServerName));
    }

    @Test
    public void v6_renameChangesListedNameAndDeleteRemovesIt() {
        MainActivity main = AppSteps.startMain();
        ServerChooseActivity chooser = openChooser(main);
        addServer(chooser, KEY, "Home");

        moreMenu(chooser, 1, "Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = (EditText) WalletSteps.firstOf(rename.findViewById(R.id.dialog_content), EditText.class);
        assertEquals("prefilled", "Home", name.getText().toString());
        // A name made of spaces only counts as blank.
        name.setText("   ");
        rename.findViewById(R.id.dialog_positive_btn).performClick();
        idle();
        assertTrue("a blank name keeps the dialog open", rename.isShowing());
        assertNotNull("and the tip tells why", WalletSteps.viewWithText(rename.findViewById(R.id.dialog_content), "Please enter a name."));
        name.setText("Cottage");
        rename.findViewById(R.id.dialog_positive_btn).performClick();
        idle();
        assertFalse(rename.isShowing());
        assertEquals("Cottage", text(row(chooser, R.id.manuallyAddedList, 1), R.id.tvServerName));
        assertEquals("Cottage", homeLabel(main));

        // Cancel in the notice keeps the server; Confirm deletes it and the selection falls back to the fastest.
        moreMenu(chooser, 1, "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_btn).performClick();
        idle();
        // Counting through RemoteApi checks the core's list, not just the screen.
        assertEquals(1, RemoteApi.fetchManualServers().length);
        moreMenu(chooser, 1, "Delete");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(WalletSteps.viewWithText(notice.findViewById(R.id.dialog_content), "Are you sure to delete the server?"));
        notice.findViewById(R.id.dialog_positive_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.clManuallyAddedListEmpty).getVisibility());
        // Deleting the selected server sets the home label back to the fastest-server string.
        assertEquals(main.getString(R.string.str_fast_server), homeLabel(main));
    }

    @Test
    public void v7_firstLoadOpensSelectionTabAndClosedChooserStopsListening() {
        MainActivity main = AppSteps.startMain();
        ServerChooseActivity chooser = openChooser(main);
        addServer(chooser, KEY, "Home");
        // Back finishes this chooser; chooserFrom destroys it before the next one opens.
        tap(chooser, R.id.img_back);

        // Reopened: the manual server is the selection, so its tab opens at once.
        ActivityController<ServerChooseActivity> again = chooserFrom(main);
        assertTrue(again.get().findViewById(R.id.tvManuallyAdded).isSelected());
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.clManuallyAddedList).getVisibility());
        assertEquals(View.GONE, again.get().findViewById(R.id.clManuallyAddedListEmpty).getVisibility());
        assertEquals("Home", text(row(again.get(), R.id.manuallyAddedList, 1), R.id.tvServerName));

        // Closed and gone: list changes no longer reach it.
        assertTrue(WalletEventHub.getInstance().serverListeners.contains(again.get()));
        tap(again.get(), R.id.img_back);
        again.pause().stop().destroy();
        assertFalse(WalletEventHub.getInstance().serverListeners.contains(again.get()));
    }
}
