// Stand-in for the GeeTest captcha SDK's GTCaptcha4Config.
package com.geetest.captcha;

import java.util.Map;

public class GTCaptcha4Config {
    final Map<String, Object> params;

    private GTCaptcha4Config(Map<String, Object> params) {
        this.params = params;
    }

    public static class Builder {
        private Map<String, Object> params;

        public Builder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public GTCaptcha4Config build() {
            return new GTCaptcha4Config(params);
        }
    }
}
