/*
 * When the server-list stub inflates, sets up the fragment's RecyclerListView with spacing, a
 * vertical LinearLayoutManager, the fragment's adapter and the fragment as item click listener. It
 * then loads server groups from RemoteApi into the adapter and wires the fast-layout click.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;

import eco.tachyon.android.widgets.RecyclerListView;

public final class ServerListInflateListener implements ViewStub.OnInflateListener {

  public final ServerChooseFragment fragment;

  public ServerListInflateListener(ServerChooseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onInflate(final ViewStub stub, final View inflated) {
    final ServerChooseFragment f = fragment;
    // The list is looked up again through getView before each call, so the fragment's view must
    // exist for the whole method.
    View view = f.getView();
    ((RecyclerListView) (view == null ? null : view.findViewById(ViewIds.selectServersList))).addItemDecoration(new SpacingItemDecoration());
    view = f.getView();
    ((RecyclerListView) (view == null ? null : view.findViewById(ViewIds.selectServersList))).setLayoutManager(new LinearLayoutManager(f.getContext()));
    view = f.getView();
    ((RecyclerListView) (view == null ? null : view.findViewById(ViewIds.selectServersList))).setAdapter(f.selectServerAdapter);
    view = f.getView();
    ((RecyclerListView) (view == null ? null : view.findViewById(ViewIds.selectServersList))).setOnItemClickListener(f);
    // Groups are set after the adapter is attached, so the list that is already showing receives
    // them.
    f.selectServerAdapter.setServerGroups(RemoteApi.fetchServerGroups());
    view = f.getView();
    (view != null ? view.findViewById(ViewIds.layout_fast) : null).setOnClickListener(new LayoutFastClickListener(f));
  }
}
