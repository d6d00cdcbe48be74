package com.scwang.smart.refresh.layout.api;

/**
 * Small stand-in for the refresh library's RefreshHeader, written from the app's calls (a marker
 * for a component shown above the content).
 */
public interface RefreshHeader extends RefreshComponent {
}
