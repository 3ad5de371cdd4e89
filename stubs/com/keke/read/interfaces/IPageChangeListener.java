// Stand-in for the TXT reader's page-change listener: reading progress 0..1 after each page shown.
package com.keke.read.interfaces;

public interface IPageChangeListener {
    void onCurrentPage(float progress);
}
