// Stand-in for AndroidVideoCache's FileNameGenerator (nothing asks it for a name).
package com.danikula.videocache.file;

public interface FileNameGenerator {}
