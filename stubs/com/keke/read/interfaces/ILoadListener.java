// Stand-in for the TXT reader's ILoadListener: outcome of loading a text into the reader.
package com.keke.read.interfaces;

import com.keke.read.bean.TxtMsg;

import java.util.List;

public interface ILoadListener {
    void onSuccess();

    void onFail(TxtMsg txtMsg);

    void onMessage(String message);

    void onChapters(List<IChapter> chapters);
}
