/*
 * Collects a child's Arabic and English names and an optional voice recording, then stores the
 * child. The record button toggles a MediaRecorder that writes into one fixed file in app storage,
 * and a non-null recorder field is the only sign that a recording is running. OK checks both
 * names, stops any running recording, reads the file as Base64 into the new child and finishes.
 */
package dorlanor.dialogs;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import dorlanor.buisness.BusinessManagers;
import dorlanor.entites.ChildModel;
import dorlanor.helpers.FontHelper;
import dorlanor.helpers.LoggerHelper;

import com.dorlanor.dorlanor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Adds a child with its names and a recorded voice call. The extra "activity" tells where it was
 * opened from: "parent" (registration) or "edit" (the children list), which also sends the child
 * to the server.
 */
public class DialogAddChild extends DialogBaseActivity implements View.OnClickListener {

	EditText child_name_ar_et, child_name_en_et;
	Button record_btn;
	MediaRecorder recorder;
	File voiceFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_child);
		child_name_ar_et = (EditText) findViewById(R.id.child_name_ar_et);
		child_name_en_et = (EditText) findViewById(R.id.child_name_en_et);
		record_btn = (Button) findViewById(R.id.record_btn);
		record_btn.setOnClickListener(this);
		findViewById(R.id.ok_btn).setOnClickListener(this);
		voiceFile = new File(getFilesDir(), "child_voice.3gp");
		// The same path is reused every time the dialog opens. Deleting it here keeps a recording
		// left from an earlier dialog from being attached to this child.
		voiceFile.delete();
		FontHelper.applyFontToAllViews((LinearLayout) findViewById(R.id.add_child_root), this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_btn:
			if (recorder == null) {
				startRecording();
			} else {
				stopRecording();
			}
			break;
		case R.id.ok_btn:
			String nameAr = child_name_ar_et.getText().toString();
			String nameEn = child_name_en_et.getText().toString();
			if (nameAr.isEmpty()) {
				emptyEdittextAction(this, child_name_ar_et);
			} else if (nameEn.isEmpty()) {
				emptyEdittextAction(this, child_name_en_et);
			} else {
				// Stopping first completes the recorder's output before readVoice reads the file.
				// It returns at once when nothing is recording.
				stopRecording();
				saveChild(nameAr, nameEn);
				finish();
			}
			break;
		}
	}

	private void startRecording() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(voiceFile.getAbsolutePath());
		try {
			recorder.prepare();
			recorder.start();
			record_btn.setText(R.string.stop);
		} catch (Exception e) {
			LoggerHelper.error("recording failed: " + e.getMessage());
			// A failed prepare or start releases the recorder and clears the field. The next press
			// then tries a fresh start rather than a stop.
			recorder.release();
			recorder = null;
		}
	}

	private void stopRecording() {
		if (recorder == null) {
			return;
		}
		try {
			// stop() throws a RuntimeException when no data was captured. Catching it still lets
			// the recorder be released and the button label reset.
			recorder.stop();
		} catch (RuntimeException e) {
			LoggerHelper.error("recording stopped with no data: " + e.getMessage());
		}
		recorder.release();
		recorder = null;
		record_btn.setText(R.string.record);
	}

	private void saveChild(String nameAr, String nameEn) {
		ChildModel child = new ChildModel();
		child.setChildNameAr(nameAr);
		child.setChildNameEn(nameEn);
		child.setIsFromApi(0);
		child.setVoiceCall(readVoice());
		try {
			BusinessManagers.getInstance().getChildManager().create(child);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed store returns before the server post, so nothing is sent for a child that
			// was not saved.
			return;
		}
		if ("edit".equals(getIntent().getStringExtra("activity"))) {
			// The post runs on its own thread, off the UI thread, and finish() does not wait for
			// it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					BusinessManagers.postEditProfileData();
				}
			}).start();
		}
	}

	/**
	 * The recording as Base64, or "" when nothing was recorded.
	 */
	private String readVoice() {
		// The buffer is sized to the file's current length. A file that was never written makes
		// the stream constructor throw FileNotFoundException, which is caught as an IOException.
		byte[] data = new byte[(int) voiceFile.length()];
		try (InputStream in = new FileInputStream(voiceFile)) {
			int read = 0;
			// read() may return fewer bytes than asked, so the loop keeps filling from the current
			// offset until the buffer is full.
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
		} catch (IOException e) {
			return "";
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
