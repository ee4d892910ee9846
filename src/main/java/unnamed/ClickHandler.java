/*
 * Routes a view click to one of several handlers chosen by kind, casting target and argument to
 * the types that kind expects; the constructor's three values must match, or the click fails with
 * ClassCastException. Kinds 0 and 2 to 4 forward to an app-detail fragment, a banner adapter, a
 * choice list and a recommendation list. Kind 1 moves the selection in a version list, and any
 * other kind starts an XInstaller download and closes a dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlator.banana.page.appdetail.AppDetailFragment;
import com.lanlator.banana.page.appdetail.data.AppDetailsBean;
import com.lanlator.banana.page.appdetail.data.AppVersionBean;
import com.lanlator.banana.page.home.adapter.RecommendAdapter;
import com.lanlator.banana.page.home.data.HomeRecommend;
import com.lanlator.base.view.choicelist.ChoiceModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickHandler implements View.OnClickListener
{
  public final Object argument;
  public final int kind;
  public final Object target;
  
  public ClickHandler(int kind, Object target, Object argument)
  {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (this.kind)
    {
    // Reached for every kind other than 0 to 4; target must be a Context and argument the Dialog
    // to close after the download starts.
    default: 
    {
      Context context = (Context)this.target;
      Dialog dialog = (Dialog)this.argument;
      Log.d("XInstallerHelper", "User clicked Download XInstaller");
      XInstaller.startDownload(context);
      dialog.dismiss();
      return;
    }
    case 0: 
      ((AppDetailFragment)this.target).handleInstallClick(((AppDetailsBean)this.argument).getLinkUrl());
    return;
    case 1: 
    {
      AppVersionBean item = (AppVersionBean)this.target;
      VersionAdapter adapter = (VersionAdapter)this.argument;
      // Only versions flagged as downloaded can be selected, and clicking the version that is
      // already selected does nothing.
      if (item.getHasDownload()) {
        long versionCode = item.getVersionCode();
        if (adapter.selectedVersionCode != versionCode) {
          VersionList versionList = adapter.versionList;
          Iterator<AppVersionBean> iterator = versionList.versions.iterator();
          int index = 0;
          int oldIndex = 0;
          int newIndex;
          // Position of the previously selected version, or -1.
          while (true) {
            boolean hasNext = iterator.hasNext();
            // newIndex is preset to -1 so it stays -1 if the later scan finds no match; oldIndex
            // becomes -1 only when this scan runs off the end.
            newIndex = -1;
            if (!hasNext) {
              oldIndex = -1;
              break;
            }
            if (iterator.next().getVersionCode() == adapter.selectedVersionCode) {
              break;
            }
            oldIndex++;
          }
          // Position of the newly clicked version, or -1.
          for (AppVersionBean bean : versionList.versions) {
            if (bean.getVersionCode() == versionCode) {
              newIndex = index;
              break;
            }
            index++;
          }
          // Stores the new selection, then refreshes the old row and the new row, each only if it
          // was found in the list.
          adapter.selectedVersionCode = versionCode;
          if (oldIndex >= 0) {
            adapter.notifyItemChanged(oldIndex);
          }
          if (newIndex >= 0) {
            adapter.notifyItemChanged(newIndex);
          }
          // getOrNull turns a -1 index into null, so the callback fires only when the clicked
          // version is in the list.
          AppVersionBean selected = CollectionsKt.getOrNull(versionList.versions, newIndex);
          if (selected != null) {
            adapter.onVersionSelected.invoke(selected);
          }
          return;
        }
      }
      return;
    }
    case 2: 
      BannerAdapter.b((BannerAdapter)this.target, (RecyclerView.ViewHolder)this.argument, view);
    return;
    case 3: 
    {
      ChoiceListAdapter adapter = (ChoiceListAdapter)this.target;
      ChoiceModel item = (ChoiceModel)this.argument;
      Integer id = item.getId();
      adapter.onChoiceClick.invoke(id);
      return;
    }
    case 4: 
    {
      RecommendAdapter adapter = (RecommendAdapter)this.target;
      HomeRecommend recommend = (HomeRecommend)this.argument;
      Function1<? super HomeRecommend, Unit> callback = adapter.onRecommendClick;
      // onRecommendClick may be unset; in that case the click is ignored.
      if (callback != null) {
        callback.invoke(recommend);
      }
      return;
    }
    }
  }
}
