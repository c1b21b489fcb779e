/*
 * Lists the main screen's tabs, each with the fragment class to show, a title and a selector icon
 * resource. RELEASE has an empty title and a blank icon, and RELEASE and PROFILE both use
 * HomeFragment.
 */
package com.valbenex.ids;

import com.valbenex.lovebird.HomeFragment;
import com.valbenex.lovebird.ui.CommunityFragment;
import com.valbenex.lovebird.ui.DiscoveryFragment;
import com.valbenex.lovebird.ui.FindBirdFragment;
import com.ssqp.lobby.R;

/**
 * MainActivity页面Tab
 */

public enum  MainTabEnum {
    DISCOVERY(DiscoveryFragment.class, "发现", R.drawable.downbar_icon_discovery_selector),
    COMMUNITY(CommunityFragment.class, "社区", R.drawable.downbar_icon_community_selector),
    RELEASE(HomeFragment.class, "", R.drawable.downbar_icon_null),
    SEARCH(FindBirdFragment.class, "查鸟", R.drawable.downbar_icon_find_selector),
    PROFILE(HomeFragment.class, "鸟窝", R.drawable.downbar_icon_me_selector);

    /**
     * Public and non-final, so any caller can change a tab's values at runtime.
     */
    public Class fragmentClass;
    public String title;
    public int iconRes;

    private MainTabEnum(Class fragmentClass,String title,int iconRes){
        this.fragmentClass = fragmentClass;
        this.title = title;
        this.iconRes = iconRes;
    }
}
