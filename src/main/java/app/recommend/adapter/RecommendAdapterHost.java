/*
 * Adds no members to AdapterHost; RecommendViewAdapter takes it as its host type.
 */
package app.recommend.adapter;

import host.AdapterHost;

public interface RecommendAdapterHost extends AdapterHost {
}
