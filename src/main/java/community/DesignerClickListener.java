package community;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.SearchResults;
import app.cloud.UserProfile;
import app.common.ItemType;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

import display.DisplayStartType;

/** Click on a designer search row (kind 0): opens the designer's profile page. */
public final class DesignerClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    public final SearchResults.SearchHit designer;

    public DesignerClickListener(int kind, Fragment fragment, SearchResults.SearchHit designer) {
        this.kind = kind;
        this.fragment = fragment;
        this.designer = designer;
    }

    @Override
    public void onClick(View view) {
        CloudRepository.instance.loadUserProfile(designer.id, false, new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                if (fragment.getActivity() == null) {
                    return;
                }
                UserProfile profile = (UserProfile) result;
                CloudActivity.startFromOutside(fragment.getActivity(), DisplayStartType.UserProfile, ItemType.User, designer.id,
                        profile.toJson().toString(), null);
            }
        });
    }
}
