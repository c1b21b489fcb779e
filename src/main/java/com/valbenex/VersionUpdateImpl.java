/*
 * Contract implemented by Web to bind a download service for a URL.
 */
package com.valbenex;

public interface VersionUpdateImpl {
    public void bindService(String str);
}
