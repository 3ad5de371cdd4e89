// Stand-in for DanmakuFlameMaster's SpannedCacheStuffer (renders the text of a danmaku; the view draws it directly).
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer {
}
