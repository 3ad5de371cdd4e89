// Stand-in for the Aliyun player SDK's PrivateService (licence file set-up; nothing to do here).
package com.aliyun.private_service;

import android.content.Context;

public class PrivateService {
    public static void initService(Context context, String encryptedFilePath) {
    }
}
