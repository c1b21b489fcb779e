// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo.convenientbanner, not served by any registry): makes a Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH> {
    VH createHolder();
}
