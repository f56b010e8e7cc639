/* Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner 2.x, not served): makes a page holder. */
package com.bigkoo.convenientbanner.holder;

/**
 * 页面holder的创建者
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
