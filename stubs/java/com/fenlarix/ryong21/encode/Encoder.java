package com.fenlarix.ryong21.encode;

/**
 * Stand-in for the Speex Encoder (a native codec, not on Maven Central). PcmRecorder runs it on its
 * own thread and hands it PCM frames while it is idle; without the codec each frame is taken and
 * dropped, so the recorder runs as it would.
 */
public class Encoder implements Runnable {
	private final Object mutex = new Object();
	private volatile boolean isRecording;
	private short[] rawdata;
	private int rawSize;

	public Encoder(int bufferSize) {
		rawdata = new short[bufferSize];
	}

	public void run() {
		while (isRecording()) {
			synchronized (mutex) {
				// a frame is in: the codec would encode rawdata[0..rawSize) here
				rawSize = 0;
				try {
					mutex.wait(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	public void putData(long ts, short[] data, int size) {
		synchronized (mutex) {
			rawSize = Math.min(size, rawdata.length);
			System.arraycopy(data, 0, rawdata, 0, rawSize);
			mutex.notify();
		}
	}

	public boolean isIdle() {
		synchronized (mutex) {
			return rawSize == 0;
		}
	}

	public void setRecording(boolean isRecording) {
		this.isRecording = isRecording;
	}

	public boolean isRecording() {
		return isRecording;
	}
}
