/*
 * Records audio from the microphone at 8000 Hz as 16-bit stereo on a thread that runs run(), and
 * hands each captured buffer to an Encoder running on a second thread. run() starts the encoder,
 * then blocks on mutex until setRecording(true), and only then opens the AudioRecord. It keeps
 * reading until setRecording(false) clears the volatile flag, then stops and releases the recorder
 * and clears the encoder's flag. initFile and getFileAddressGetRaw build a timestamped .raw path
 * under a recording directory. Private helpers write bytes to that path or copy a raw file behind
 * a 44-byte WAV header.
 */
package com.fenlarix.ryong21.io;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.fenlarix.platform.constants.Constants;
import com.fenlarix.ryong21.encode.Encoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PcmRecorder implements Runnable {

	// audio configurations
	private static final int sampleRateInHz = 8000;
	/**
	 * Stereo here must agree with channels = 2 and the block align of 2 * 16 / 8 = 4 bytes that
	 * the WAV header helpers write.
	 */
	private static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
	private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

	// current recording state
	private volatile boolean isRecording;
	// the lock to protect recording state
	private final Object mutex = new Object();

	// the audio source
	private int audioSource = MediaRecorder.AudioSource.MIC;

	// audio minimum buffer size
	private int bufferSize = 0;

	/**
	 * fileName is kept as given by initFile. oldFileName always holds the most recent path made by
	 * getFileAddressGetRaw, which also assigns it.
	 */
	public String fileName;
	public String oldFileName;

	/**
	 * 初始化传过来的文件名称
	 * @param fileName_
     */
	public void initFile(String fileName_){
		// Each call produces a fresh path, because the name is the current time in milliseconds.
		oldFileName = getFileAddressGetRaw();
		fileName = fileName_;
	}


	@Override
	public void run() {
		// This one value sizes the Encoder, the AudioRecord's internal buffer, and the short array
		// that each read fills.
		bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz,
				channelConfig, audioFormat);

		// create a new encoding thread

		Encoder speexEncoder = new Encoder(bufferSize);
		// The encoder thread starts before the wait below, so it is already running when the first
		// buffer arrives.
		Thread encodeThread = new Thread(speexEncoder);

		speexEncoder.setRecording(true);
		encodeThread.start();

		// wait for recording begin in the {@code mutex}
		synchronized (mutex) {
			// The loop re-checks the flag after every wakeup, so a wakeup without
			// setRecording(true) goes back to waiting.
			while (!this.isRecording) {
				try {
					mutex.wait();
				} catch (InterruptedException e) {
					// An interrupt ends run() here, before any AudioRecord has been created.
					throw new IllegalStateException("Wait() interrupted!", e);
				}
			}
		}

		// The urgent-audio priority is applied only once recording has been requested.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		//create the audio recorder object
		AudioRecord recordInstance = new AudioRecord(audioSource, sampleRateInHz,
							channelConfig, audioFormat, bufferSize);

		recordInstance.startRecording();

		// The same array is passed to putData on every pass and overwritten by the next read.
		final short[] buffer = new short[bufferSize];

		try {
		while (this.isRecording) {

			// read blocks until it returns the number of shorts read or a negative error code.
			int bufferReadSize = recordInstance.read(buffer, 0, bufferSize);

			// An error code becomes an exception, and the finally block still stops and releases
			// the recorder.
			if (bufferReadSize == AudioRecord.ERROR_INVALID_OPERATION) {
				throw new IllegalStateException(
						"read() returned AudioRecord.ERROR_INVALID_OPERATION");
			} else if (bufferReadSize == AudioRecord.ERROR_BAD_VALUE) {
				throw new IllegalStateException(
						"read() returned AudioRecord.ERROR_BAD_VALUE");
			} else if (bufferReadSize == AudioRecord.ERROR_INVALID_OPERATION) {
				throw new IllegalStateException(
						"read() returned AudioRecord.ERROR_INVALID_OPERATION");
			}

			// A buffer read while the encoder is not idle is dropped rather than queued.
			if (speexEncoder.isIdle()) {
				speexEncoder.putData(System.currentTimeMillis(), buffer,
						bufferReadSize);
			}

		}
		} finally {
			// Reached after setRecording(false) or a read error; the flag is checked once per read,
			// so stopping waits for the current read to return.
			recordInstance.stop();
			recordInstance.release();

			// The encoder's flag is cleared only after the recorder has been released.
			speexEncoder.setRecording(false);
		}
	}

	/**
	 * Only true needs a notify, since run() is the only code that waits on mutex. False just ends
	 * the read loop at its next check.
	 */
	public void setRecording(boolean isRecording) {
		synchronized (mutex) {
			this.isRecording = isRecording;
			if (this.isRecording) {
				mutex.notify();
			}
		}
	}

	public boolean isRecording() {
		synchronized (mutex) {
			return isRecording;
		}
	}

	/**
	 * 这里将数据写入文件，但是并不能播放，因为AudioRecord获得的音频<br>
	 * 是原始的裸音频，如果需要播放就必须加入一些格式或者编码的头信息。
	 */
	private void writeDateTOFile(byte[] audiodata) {
		// Any existing file at oldFileName is deleted and replaced by the whole array. Exceptions
		// are printed and not passed on to the caller.
		try {
			File file = new File(oldFileName);
			if(file.exists()){
				file.delete();
			}
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(audiodata);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getFileAddressGetRaw(){
		String real_path;
		// Each level of tbbbs/chat/recordingdir is created in turn, because mkdir makes only the
		// last directory of a path.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			real_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tbbbs";
			File file = new File(real_path);
			if(!file.exists()){     //判断目录文件夹是否存在
				file.mkdir();       //如果不存在则创建文件夹
			}

			real_path = real_path+"/chat";
			File file_next = new File(real_path);
			if(!file_next.exists()){     //判断目录文件夹是否存在
				file_next.mkdir();
			}
			real_path = real_path+"/recordingdir";
			File file_last = new File(real_path);
			if(!file_last.exists()){     //判断目录文件夹是否存在
				file_last.mkdir();
			}
		}else{
			// When external storage is not mounted, the path falls back under
			// Constants.FileLocation.DATA_ROOT, and only its last directory is created here.
			real_path = Constants.FileLocation.DATA_ROOT + "/data/com.fenlarix.meiyi.main/recordingdir";
			File file = new File(real_path);
			if(!file.exists()){
				file.mkdir();
			}
		}

		// Two calls in the same millisecond yield the same name.
		oldFileName = real_path + "/" + System.currentTimeMillis() +".raw";

		return oldFileName;
	}

	/**
	 * 这里得到可播放的音频文件
	 */
	private void copyWaveFile(String inFilename, String outFilename) {
		FileInputStream in = null;
		FileOutputStream out = null;
		long totalAudioLen = 0;
		long totalDataLen = totalAudioLen + 36;
		long longSampleRate = sampleRateInHz;
		int channels = 2;
		// For 16 bits, 8000 Hz and 2 channels, this gives 16 * 8000 * 2 / 8 = 32000 bytes per
		// second.
		long byteRate = 16 * sampleRateInHz * channels / 8;
		// The copy chunk takes its size from bufferSize, which only run() assigns.
		byte[] data = new byte[bufferSize];
		try {
			in = new FileInputStream(inFilename);
			out = new FileOutputStream(outFilename);
			totalAudioLen = in.getChannel().size();
			// The RIFF size is the file size minus 8, which is 36 header bytes plus the audio. For
			// example, a 32000-byte raw file gives 32036.
			totalDataLen = totalAudioLen + 36;
			WriteWaveFileHeader(out, totalAudioLen, totalDataLen,
					longSampleRate, channels, byteRate);
			int readSize;
			while ((readSize = in.read(data)) != -1) {
				out.write(data, 0, readSize);
			}
			in.close();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 这里提供一个头信息。插入这些信息就可以得到可以播放的文件。
	 */
	private void WriteWaveFileHeader(FileOutputStream out, long totalAudioLen,
			long totalDataLen, long longSampleRate, int channels, long byteRate)
			throws IOException {
		// Multi-byte fields are stored low byte first. For example, the sample rate 8000 = 0x1F40
		// is written as 0x40, 0x1F, 0, 0.
		byte[] header = new byte[44];
		header[0] = 'R'; // RIFF
		header[1] = 'I';
		header[2] = 'F';
		header[3] = 'F';
		header[4] = (byte) (totalDataLen & 0xff);// 数据大小
		header[5] = (byte) ((totalDataLen >> 8) & 0xff);
		header[6] = (byte) ((totalDataLen >> 16) & 0xff);
		header[7] = (byte) ((totalDataLen >> 24) & 0xff);
		header[8] = 'W';// WAVE
		header[9] = 'A';
		header[10] = 'V';
		header[11] = 'E';
		// FMT Chunk
		header[12] = 'f'; // 'fmt '
		header[13] = 'm';
		header[14] = 't';
		header[15] = ' ';// 过渡字节
		// 数据大小
		header[16] = 16; // 4 bytes: size of 'fmt ' chunk
		header[17] = 0;
		header[18] = 0;
		header[19] = 0;
		// 编码方式 1为PCM编码格式
		header[20] = 1; // format = 1
		header[21] = 0;
		// 通道数
		header[22] = (byte) channels;
		header[23] = 0;
		// 采样率，每个通道的播放速度
		header[24] = (byte) (longSampleRate & 0xff);
		header[25] = (byte) ((longSampleRate >> 8) & 0xff);
		header[26] = (byte) ((longSampleRate >> 16) & 0xff);
		header[27] = (byte) ((longSampleRate >> 24) & 0xff);
		// 音频数据传送速率,采样率*通道数*采样深度/8
		// 4字节的数据速率
		header[28] = (byte) (byteRate & 0xff);
		// 32000 = 0x7D00 is written as 0x00, 0x7D, 0, 0.
		header[29] = (byte) ((byteRate >> 8) & 0xff);
		header[30] = (byte) ((byteRate >> 16) & 0xff);
		header[31] = (byte) ((byteRate >> 24) & 0xff);
		// 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样位数
		header[32] = (byte) (2 * 16 / 8); // block align
		header[33] = 0;
		// 每个样本的数据位数
		header[34] = 16; // bits per sample
		header[35] = 0;
		// The data chunk follows, and its length is the raw byte count alone.
		header[36] = 'd';
		header[37] = 'a';
		header[38] = 't';
		header[39] = 'a';
		header[40] = (byte) (totalAudioLen & 0xff);
		header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
		header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
		header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
		// The header goes out before any audio, so the copied PCM starts at offset 44.
		out.write(header, 0, 44);
	}

}
