// Stand-in for TUIKit (the Tencent IM UI kit and its demo screens), which no package registry serves:
// there is no IM service here, so sign-in reports an error and no conversation arrives.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
