package com.fenlarix.ryong21.encode;

/**
 * Stand-in for the Speex Encoder (a native codec, not on Maven Central). PcmRecorder runs it on its
 * own thread and hands it PCM frames while it is idle; without the codec each frame is dropped, so
 * the recorder runs as it would.
 */
public class Encoder implements Runnable {
	private volatile boolean isRecording;

	public Encoder(int bufferSize) {
	}

	public void run() {
	}

	public void putData(long ts, short[] data, int size) {
	}

	public boolean isIdle() {
		return true;
	}

	public void setRecording(boolean isRecording) {
		this.isRecording = isRecording;
	}

	public boolean isRecording() {
		return isRecording;
	}
}
