/*
 * A recycler adapter that keeps the host passed to its constructor and returns it from getHost.
 * The rest of its behavior comes from BaseRecyclerAdapter.
 */
package app.recommend.adapter;

import adapter.BaseRecyclerAdapter;

import host.AdapterHost;

public class RecommendViewAdapter extends BaseRecyclerAdapter {

    public RecommendAdapterHost presenter;

    public RecommendViewAdapter(RecommendAdapterHost presenter) {
        this.presenter = presenter;
    }

    @Override
    public AdapterHost getHost() {
        return this.presenter;
    }
}
