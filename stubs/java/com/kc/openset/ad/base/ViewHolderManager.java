// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kc.openset.ad.NativeViewConfig;

import java.util.List;

public class ViewHolderManager {
    public interface ViewHolder {
        void setIcon(Activity activity, String url);

        void setTitle(String text);

        void setSource(String text);

        void setContent(String text);

        void setAct(String text);

        void setAppName(String text);

        void setAppAuthorName(String text);

        void setAppVersion(String text);

        void hideAdSource();

        void hideSourceImg();

        void setAppInfoVisibility(boolean visible);

        void setClickListener(View view, View.OnClickListener listener);

        View getPermission();

        View getAppPrivacy();

        View getAppFunction();

        View getAct();

        View getCloseView();

        View getContainerView();

        ImageView getAdImgView(Activity activity);

        ViewGroup getMediaView();

        NativeViewConfig getNativeViewConfig();

        List<View> getClickViews();

        void destroy();
    }
}
