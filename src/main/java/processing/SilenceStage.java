package processing;

import audio.AudioStage;

/** Silence-skipping stage. */
public final class SilenceStage implements AudioStage {
}
