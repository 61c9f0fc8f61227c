/*
 * Single callback contract for running a search with a key string.
 */
package com.obvazo.mainlib.project.policyinfo.view.viewinterface;

public interface ISearcher {

    void search(String key);

}
