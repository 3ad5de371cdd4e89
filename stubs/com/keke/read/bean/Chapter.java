// Stand-in for the TXT reader's Chapter: title, lock flag and where the chapter starts in the text.
package com.keke.read.bean;

import com.keke.read.interfaces.IChapter;

public class Chapter implements IChapter {
    /** Index of the chapter's first paragraph (the title line). */
    public int StartParagraphIndex;
    private int startIndex;
    private String title;
    private String indexId;
    private boolean allowPlay = true;

    public Chapter() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public boolean isAllowPlay() {
        return allowPlay;
    }

    public void setAllowPlay(boolean allowPlay) {
        this.allowPlay = allowPlay;
    }
}
