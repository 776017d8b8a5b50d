package com.dl.uu.voice.bean;

import java.io.Serializable;

/**
 * The "pre_voice_info" of a voice package (VoiceDataBean); nothing reads its fields.
 */
public class PreVoiceInfoBean implements Serializable {
}
