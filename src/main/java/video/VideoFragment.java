/*
 * A fragment that inflates fragment_video_page and supplies a minimal BasePresenter whose only job
 * is to return this fragment as its view.
 */
package video;

import android.os.Bundle;

import com.app.activity.BaseFragment;
import com.bravatro.assemble.R;

import mvp.IView;
import presenter.BasePresenter;

/**
 * A yuanfen tab page for videos. The video feed is not part of this app's code, so the page is
 * empty.
 */
public class VideoFragment extends BaseFragment {
    public boolean home;
    public BasePresenter presenter;

    public VideoFragment(boolean home) {
        this.home = home;
    }

    @Override
    public BasePresenter getPresenter() {
        // Made on first request and reused afterwards, so every caller gets the same presenter.
        if (presenter == null) {
            presenter = new BasePresenter() {
                @Override
                public IView getIView() {
                    return VideoFragment.this;
                }
            };
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_video_page);
        super.onCreateContent(savedInstanceState);
    }
}
