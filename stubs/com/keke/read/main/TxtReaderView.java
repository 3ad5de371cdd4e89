// Stand-in for the TXT reader view (com.keke.read): loads a txt, pages it by view and text size, draws the current page.
package com.keke.read.main;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.keke.read.bean.Chapter;
import com.keke.read.bean.TxtMsg;
import com.keke.read.interfaces.IAllowPlayListener;
import com.keke.read.interfaces.ICenterAreaClickListener;
import com.keke.read.interfaces.IChapter;
import com.keke.read.interfaces.ILoadListener;
import com.keke.read.interfaces.IPageChangeListener;
import com.keke.read.interfaces.IPageEdgeListener;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;
public class TxtReaderView extends View {
    private static final Pattern CHAPTER_LINE = Pattern.compile("^第[0-9０-９零〇一二三四五六七八九十百千万两]+[章节回卷].{0,30}$");
    private static final String PROGRESS_PREFS = "keke_txt_reader_progress";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TxtReaderContext readerContext;
    private final Map<Integer, int[]> lineCache = new HashMap<>();
    private final List<int[]> pageLines = new ArrayList<>();
    private boolean[] chapterStart = new boolean[0];
    private boolean loaded;
    private int loadGeneration;
    private int startP, startC, endP, endC;
    private String progressKey;
    private IChapter refusedChapter;
    private IPageChangeListener pageChangeListener;
    private IAllowPlayListener allowPlayListener;
    private IPageEdgeListener pageEdgeListener;
    private ICenterAreaClickListener centerAreaClickListener;
    private float downX, downY;
    public TxtReaderView(Context context) {
        this(context, null);
    }
    public TxtReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readerContext = new TxtReaderContext(TxtConfig.load(context));
        paint.setTextSize(readerContext.txtConfig.textSize);
    }
    public TxtReaderContext getTxtReaderContext() {
        return readerContext;
    }
    public void loadTxtFileHeight(String filePath, ILoadListener listener, int height, List<IChapter> chapters) {
        load(() -> decode(Files.readAllBytes(new File(filePath).toPath())), "file:" + filePath, listener, chapters);
    }
    public void loadTextHeight(String text, ILoadListener listener, int height) {
        load(() -> text, null, listener, null);
    }
    private void load(Callable<String> source, String key, ILoadListener listener, List<IChapter> given) {
        final int gen = ++loadGeneration;
        new Thread(() -> {
            try {
                List<String> paragraphs = new ArrayList<>();
                for (String line : source.call().split("\n")) {
                    String p = line.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
                    if (!p.isEmpty()) paragraphs.add(p);
                }
                if (paragraphs.isEmpty()) throw new IllegalStateException("no text");
                ParagraphData data = new ParagraphData(paragraphs);
                ArrayList<IChapter> chapters = findChapters(data, given);
                main.post(() -> {
                    if (gen != loadGeneration) return;
                    readerContext.paragraphData = data;
                    readerContext.chapters = chapters;
                    chapterStart = new boolean[data.getParagraphNum()];
                    for (IChapter c : chapters) chapterStart[((Chapter) c).StartParagraphIndex] = true;
                    progressKey = key;
                    lineCache.clear();
                    loaded = true;
                    int[] saved = savedProgress();
                    if (listener != null) listener.onChapters(chapters);
                    showPage(saved[0], saved[1]);
                    if (listener != null) listener.onSuccess();
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (gen == loadGeneration && listener != null) listener.onFail(new TxtMsg(1, "加载失败: " + e));
                });
            }
        }, "txt-reader-loader").start();
    }
    private static String decode(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString().replace("\uFEFF", "");
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.forName("GBK"));
        }
    }
    private static ArrayList<IChapter> findChapters(ParagraphData data, List<IChapter> given) {
        ArrayList<IChapter> out = new ArrayList<>();
        int n = data.getParagraphNum();
        if (given != null && !given.isEmpty()) {
            int from = 0;
            for (IChapter c : given) {
                Chapter ch = c instanceof Chapter ? (Chapter) c : new Chapter();
                if (ch != c) ch.setTitle(c.getTitle());
                String t = norm(ch.getTitle());
                int found = -1;
                for (int i = from; i < n && !t.isEmpty(); i++) {
                    if (norm(data.getParagraph(i)).startsWith(t)) {
                        found = i;
                        break;
                    }
                }
                // A title missing from the text shares the previous chapter's start.
                if (found >= 0) from = found + 1;
                ch.StartParagraphIndex = found >= 0 ? found : Math.max(0, from - 1);
                out.add(ch);
            }
        } else {
            for (int i = 0; i < n; i++) {
                if (CHAPTER_LINE.matcher(data.getParagraph(i)).matches()) {
                    Chapter ch = new Chapter();
                    ch.setTitle(data.getParagraph(i));
                    ch.StartParagraphIndex = i;
                    out.add(ch);
                }
            }
        }
        for (IChapter c : out) ((Chapter) c).setStartIndex(data.getStartIndex(((Chapter) c).StartParagraphIndex));
        return out;
    }
    private static String norm(String s) {
        return s == null ? "" : s.replaceAll("[\\s\u3000]+", "");
    }
    private ParagraphData data() {
        return readerContext.paragraphData;
    }
    private int pad() {
        return (int) (16 * getResources().getDisplayMetrics().density);
    }
    private float lineHeight() {
        return paint.getFontSpacing() * 1.3f;
    }
    private float paragraphGap() {
        return paint.getTextSize() * 0.6f;
    }
    private boolean ready() {
        return loaded && getWidth() > 2 * pad() && getHeight() > 2 * pad() && data().getParagraphNum() > 0;
    }
    private int[] lineStarts(int p) {
        int[] cached = lineCache.get(p);
        if (cached != null) return cached;
        String s = data().getParagraph(p);
        float width = getWidth() - 2 * pad();
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i < s.length(); ) {
            starts.add(i);
            i += Math.max(1, paint.breakText(s, i, s.length(), true, width, null));
        }
        int[] result = new int[starts.size()];
        for (int i = 0; i < result.length; i++) result[i] = starts.get(i);
        lineCache.put(p, result);
        return result;
    }
    private static int lineOf(int[] starts, int c) {
        int li = 0;
        while (li + 1 < starts.length && starts[li + 1] <= c) li++;
        return li;
    }
    private void layoutFrom(int p, int c) {
        pageLines.clear();
        int n = data().getParagraphNum();
        p = Math.max(0, Math.min(p, n - 1));
        c = lineStarts(p)[lineOf(lineStarts(p), Math.max(0, c))];
        startP = p;
        startC = c;
        float y = 0, lh = lineHeight(), h = getHeight() - 2 * pad();
        while (p < n) {
            int[] st = lineStarts(p);
            for (int li = lineOf(st, c); li < st.length; li++) {
                if (y + lh > h && !pageLines.isEmpty()) {
                    endP = p;
                    endC = st[li];
                    return;
                }
                pageLines.add(new int[]{p, st[li], li + 1 < st.length ? st[li + 1] : data().getParagraph(p).length()});
                y += lh;
            }
            y += paragraphGap();
            p++;
            c = 0;
            if (p < n && chapterStart[p]) break;
        }
        endP = p;
        endC = 0;
    }
    private int[] prevStart(int p, int c) {
        float y = 0, lh = lineHeight(), h = getHeight() - 2 * pad();
        int rp = p, rc = c;
        boolean any = false;
        while (true) {
            if (c == 0) {
                if (p == 0 || (any && chapterStart[p])) break;
                p--;
                c = data().getParagraph(p).length();
                if (any) y += paragraphGap();
            }
            int[] st = lineStarts(p);
            for (int li = lineOf(st, c - 1); li >= 0; li--) {
                if (y + lh > h && any) return new int[]{rp, rc};
                y += lh;
                any = true;
                rp = p;
                rc = st[li];
            }
            c = 0;
        }
        return new int[]{rp, rc};
    }
    private void showPage(int p, int c) {
        startP = p;
        startC = c;
        if (!ready()) return;
        layoutFrom(p, c);
        invalidate();
        reportProgress();
    }
    private void reportProgress() {
        if (pageChangeListener == null || !loaded) return;
        int total = data().getCharNum();
        pageChangeListener.onCurrentPage(total == 0 ? 0f : Math.min(1f, (data().getStartIndex(endP) + endC) / (float) total));
    }
    private boolean mayEnter(int p) {
        IChapter ch = chapterAt(p);
        if (!(ch instanceof Chapter) || ((Chapter) ch).isAllowPlay()) return true;
        refusedChapter = ch;
        try {
            if (allowPlayListener != null) allowPlayListener.onAllowPlay(false);
        } finally {
            refusedChapter = null;
        }
        reportProgress();
        return false;
    }
    private void moveTo(int p, int c) {
        if (mayEnter(p)) showPage(p, c);
    }
    private void nextPage() {
        if (!ready()) return;
        if (endP >= data().getParagraphNum()) {
            if (pageEdgeListener != null) pageEdgeListener.onTextEnd();
            return;
        }
        moveTo(endP, endC);
    }
    private void prevPage() {
        if (!ready()) return;
        if (startP == 0 && startC == 0) {
            if (pageEdgeListener != null) pageEdgeListener.onTextStart();
            return;
        }
        int[] s = prevStart(startP, startC);
        moveTo(s[0], s[1]);
    }
    public void loadFromProgress(int paragraphIndex, int charIndex) {
        if (!loaded || data().getParagraphNum() == 0) return;
        int p = Math.max(0, Math.min(paragraphIndex, data().getParagraphNum() - 1));
        moveTo(p, Math.max(0, Math.min(charIndex, data().getParagraph(p).length())));
    }
    public void loadFromProgress(int progress) {
        int n = data().getParagraphNum();
        if (!ready()) return;
        if (progress >= 100) {
            int[] s = prevStart(n, 0);
            moveTo(s[0], s[1]);
            return;
        }
        int charIndex = (int) ((long) data().getCharNum() * Math.max(0, progress) / 100);
        int p = data().findParagraph(charIndex);
        moveTo(p, charIndex - data().getStartIndex(p));
    }
    public IChapter getChapterFromProgress(int progress) {
        int charIndex = (int) ((long) data().getCharNum() * Math.max(0, Math.min(progress, 100)) / 100);
        return chapterAt(data().findParagraph(Math.min(charIndex, Math.max(0, data().getCharNum() - 1))));
    }
    private IChapter chapterAt(int p) {
        Chapter best = null;
        for (IChapter c : readerContext.chapters) {
            Chapter ch = (Chapter) c;
            if (ch.StartParagraphIndex <= p && (best == null || ch.StartParagraphIndex > best.StartParagraphIndex)) best = ch;
        }
        if (best == null && !readerContext.chapters.isEmpty()) return readerContext.chapters.get(0);
        return best;
    }
    public IChapter getCurrentChapter() {
        return refusedChapter != null ? refusedChapter : chapterAt(startP);
    }
    public void jumpToNextChapter() {
        int i = readerContext.chapters.indexOf(getCurrentChapter());
        if (i >= 0 && i + 1 < readerContext.chapters.size()) moveTo(((Chapter) readerContext.chapters.get(i + 1)).StartParagraphIndex, 0);
    }
    public void jumpToPreChapter() {
        int i = readerContext.chapters.indexOf(getCurrentChapter());
        if (i > 0) moveTo(((Chapter) readerContext.chapters.get(i - 1)).StartParagraphIndex, 0);
    }
    public void setStyle(int backgroundColor, int textColor) {
        readerContext.txtConfig.backgroundColor = backgroundColor;
        readerContext.txtConfig.textColor = textColor;
        readerContext.txtConfig.save(getContext());
        invalidate();
    }
    public int getBackgroundColor() {
        return readerContext.txtConfig.backgroundColor;
    }
    public int getTextColor() {
        return readerContext.txtConfig.textColor;
    }
    public int getTextSize() {
        return readerContext.txtConfig.textSize;
    }
    public void setTextSize(int textSize) {
        readerContext.txtConfig.textSize = Math.max(TxtConfig.MIN_TEXT_SIZE, Math.min(TxtConfig.MAX_TEXT_SIZE, textSize));
        readerContext.txtConfig.save(getContext());
        paint.setTextSize(readerContext.txtConfig.textSize);
        lineCache.clear();
        showPage(startP, startC);
    }
    private void setPageSwitchMode(int mode) {
        readerContext.txtConfig.Page_Switch_Mode = mode;
        readerContext.txtConfig.save(getContext());
    }
    public void setPageSwitchByTranslate() {
        setPageSwitchMode(TxtConfig.PAGE_SWITCH_MODE_TRANSLATE);
    }
    public void setPageSwitchByShear() {
        setPageSwitchMode(TxtConfig.PAGE_SWITCH_MODE_SHEAR);
    }
    public void setPageSwitchByCover() {
        setPageSwitchMode(TxtConfig.PAGE_SWITCH_MODE_COVER);
    }
    public void setPageChangeListener(IPageChangeListener listener) {
        pageChangeListener = listener;
    }
    public void setAllowPlayListener(IAllowPlayListener listener) {
        allowPlayListener = listener;
    }
    public void setOnPageStartOrEndListener(IPageEdgeListener listener) {
        pageEdgeListener = listener;
    }
    public void setOnCenterAreaClickListener(ICenterAreaClickListener listener) {
        centerAreaClickListener = listener;
    }
    private int[] savedProgress() {
        if (progressKey == null) return new int[]{0, 0};
        String v = getContext().getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).getString(progressKey, null);
        try {
            String[] parts = v.split(",");
            int p = Integer.parseInt(parts[0]);
            IChapter ch = chapterAt(p);
            if (p < data().getParagraphNum() && (!(ch instanceof Chapter) || ((Chapter) ch).isAllowPlay())) {
                return new int[]{p, Integer.parseInt(parts[1])};
            }
        } catch (RuntimeException ignored) {
            // nothing saved yet
        }
        return new int[]{0, 0};
    }
    public void saveCurrentProgress() {
        if (!loaded || progressKey == null) return;
        getContext().getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit()
                .putString(progressKey, startP + "," + startC).apply();
    }
    public void onDestroy() {
        loadGeneration++;
        main.removeCallbacksAndMessages(null);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        lineCache.clear();
        showPage(startP, startC);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(readerContext.txtConfig.backgroundColor);
        if (!ready()) return;
        paint.setColor(readerContext.txtConfig.textColor);
        float y = pad() - paint.ascent();
        int lastP = -1;
        for (int[] line : pageLines) {
            if (lastP != -1 && line[0] != lastP) y += paragraphGap();
            canvas.drawText(data().getParagraph(line[0]), line[1], line[2], pad(), y, paint);
            y += lineHeight();
            lastP = line[0];
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(dx) > 3 * slop) {
                if (dx < 0) nextPage();
                else prevPage();
            } else if (Math.abs(dx) <= slop && Math.abs(event.getY() - downY) <= slop) {
                performClick();
                float percent = getWidth() > 0 ? event.getX() / getWidth() : 0.5f;
                ICenterAreaClickListener l = centerAreaClickListener;
                if (percent > 1 / 3f && percent < 2 / 3f) {
                    if (l != null) l.onCenterClick(percent);
                } else if (l == null || !l.onOutSideCenterClick(percent)) {
                    if (percent <= 1 / 3f) prevPage();
                    else nextPage();
                }
            }
        }
        return true;
    }
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
