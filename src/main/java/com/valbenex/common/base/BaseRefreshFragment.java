package com.valbenex.common.base;

/**
 * Page of a host with one shared pull-to-refresh header (MatchDetailActivity). The host calls
 * refresh() when the user pulls, and checkContentCanBePulledDown() to ask whether the page's own
 * content is at its top; the page reports the end through refreshComplete(). All of these come
 * from BaseFragment; subclasses override refresh and checkContentCanBePulledDown.
 */
public abstract class BaseRefreshFragment extends BaseFragment {
}
