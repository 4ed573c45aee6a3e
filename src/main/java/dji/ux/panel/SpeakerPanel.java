/*
 * Drives a speaker accessory panel with two tabs: one records the microphone and streams it to the
 * aircraft's speaker, the other lists the audio files stored on the speaker so they can be played
 * or deleted. Key callbacks supply the speaker's connection and volume values; a true connection
 * value schedules a setup that fetches the speaker, registers its state callback and loads the
 * file list, done only while no speaker is held. Speaker and SDK callbacks hand UI work to the
 * view's handler, and the adapter reads the shared fields audioMediaFiles and
 * currentPlayingFileIndex after such posts. A recording starts with startTransmission, whose
 * onStart starts the microphone, and ends when stopRecord makes the recorder report onStopRecord,
 * which marks the end of the stream.
 */
package dji.ux.panel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dji.common.accessory.SettingsDefinitions;
import dji.common.accessory.SpeakerState;
import dji.common.bus.UXSDKEventBus;
import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.keysdk.AccessoryAggregationKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.SetCallback;
import dji.log.DJILog;
import dji.sdk.accessory.speaker.AudioFileInfo;
import dji.sdk.accessory.speaker.Speaker;
import dji.sdk.accessory.speaker.TransmissionListener;
import dji.sdk.media.AudioMediaFile;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.thirdparty.rx.subscriptions.CompositeSubscription;
import dji.ux.R;
import dji.ux.appearance.SpeakerPanelAppearances;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.feedback.AudioRecorderHandler;
import dji.ux.feedback.ProductUtil;
import dji.ux.internal.Events;
import dji.ux.internal.SwitchButton;
import dji.ux.model.base.BaseWidgetAppearances;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * SpeakerPanel has 2 states: Broadcast and Local File List. In Broadcast state,
 * The operator can switch to Local File List state by tapping the "Local File List" button.
 * And The operator can switch to Broadcast state by tapping the "Broadcast" button.
 * And Click the record button, you can start recording and broadcasting what you said to the aircraft.
 * In Local File List state, the operator can switch to Broadcast state by tapping the "Broadcast" button.
 * And this list shows audio that is record to the aircraft by broadcast. User can click the delete image view
 * to delete spare audio, and also can click the play image view to let the aircraft to broadcast the selected audio.
 */

public class SpeakerPanel extends FrameLayoutWidget implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "Speaker";
    private SeekBar volumeSeekBar;
    private TextView recordTabTextView;
    private TextView fileListTabTextView;
    private SwitchButton playModeSwitchButton;
    private Speaker speaker;
    /**
     * Starts true, so recordings go to TEMPORARY storage until the storage switch in initView
     * changes it.
     */
    private boolean isTempFile = true;
    /**
     * When true, a finished upload is played at once, using the device index reported by onFinish.
     */
    private boolean isInstantPlayEnabled = false;
    /**
     * Replaced whole by getPlaylist with a new snapshot rather than edited in place; adapter
     * positions and the play/delete view tags are positions in this list, not device file indices.
     */
    private List<AudioMediaFile> audioMediaFiles = new ArrayList<>();
    private SpeakerState speakerState;
    private RelativeLayout recordButtonTabContainer;
    private LinearLayout fileListTabContainer;
    private CompositeSubscription subscription;
    private DJIKey speakerVolumeKey;
    private DJIKey speakerConnectionKey;
    /**
     * Last volume value from the volume key; setSpeakerVolume moves the seek bar back to it when a
     * set fails.
     */
    private int speakerVolume;
    private AudioFileListAdapter mListAdapter;
    private Animation animation;
    private ImageView recordButton;
    /**
     * Set true on the first recorded buffer and false in onStopRecord; onClick uses it to decide
     * whether a tap on the record button starts or stops recording.
     */
    private boolean isRecording = false;
    private AudioRecorderHandler audioRecorderHandler;
    /**
     * A device file index from the speaker state, compared with AudioMediaFile.getIndex in the
     * adapter, not with a list position.
     */
    private int currentPlayingFileIndex;
    /**
     * Uptime at the record tap, so the timer measures from the tap and not from the first buffer.
     */
    private long startTime;
    private TextView recordStatusTextView;
    private SpeakerPanelState speakerPanelState = SpeakerPanelState.BROADCAST;
    /**
     * Shows elapsed recording time as minutes and zero-padded seconds: 125000 ms gives 125
     * seconds, then 2 minutes and 5 seconds, shown as "2:05".
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long millis = SystemClock.uptimeMillis() - startTime;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;

            recordStatusTextView.setText("" + minutes + ":" + String.format("%02d", seconds));

            // Reposts itself while recording continues; once isRecording is false, the next run
            // puts back the tap-to-record prompt.
            if (isRecording) {
                getHandler().postDelayed(this, 0);
            } else {
                recordStatusTextView.setText(getResources().getString(R.string.speaker_panel_tap_to_record));
            }
        }
    };
    /**
     * Created on first request in getWidgetAppearances and reused afterwards.
     */
    private BaseWidgetAppearances widgetAppearances;

    //region constructor
    public SpeakerPanel(Context context) {
        this(context, null, 0);
    }

    public SpeakerPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakerPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //endregion

    private void deleteOneFileByIndex(final int index) {
        // The speaker deletes by device index, so the list position passed in is turned into the
        // file's own index first.
        ArrayList<Integer> deletionList = new ArrayList<>();
        // A position past the end of the current list, or no speaker yet, makes this do nothing.
        if (speaker != null && audioMediaFiles.size() > index) {
            deletionList.add(audioMediaFiles.get(index).getIndex());
            speaker.delete(deletionList, new CommonCallbacks.CompletionCallbackWithTwoParam<List<Integer>, DJIError>() {
                @Override
                public void onSuccess(List<Integer> integers, DJIError djiError) {
                    // The refresh is posted to the view's handler so the list reload starts from
                    // the main thread after the device has deleted the file.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            getPlaylist();
                        }
                    });

                }

                @Override
                public void onFailure(DJIError djiError) {
                    // A failed delete is only logged; the list shown stays as it was.
                    DJILog.d(TAG, djiError.toString());
                }
            });
        }
    }

    /**
     * Get the audio file list information by polling the local file list from the aircraft
     */
    private void getPlaylist() {
        if (speaker != null) {
            speaker.refreshFileList(new CommonCallbacks.CompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    if (djiError == null) {
                        // The snapshot replaces the list the adapter reads, on the main thread; a
                        // null snapshot keeps the previous list and skips the refresh.
                        final List<AudioMediaFile> snapshot = speaker.getFileListSnapshot();
                        if (snapshot == null) {
                            return;
                        }
                        DJILog.d(TAG, "PlayList" + snapshot.size());
                        // The handler is null while the view is detached, so the list is replaced
                        // without an adapter refresh then.
                        if (getHandler() != null) {
                            getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    audioMediaFiles = snapshot;
                                    mListAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            audioMediaFiles = snapshot;
                        }
                    } else {
                        DJILog.d(TAG, djiError.toString());
                    }
                }
            });
        }
    }

    private void initSpeakerCallback() {
        if (speaker != null) {
            // The callback stores the state and the playing index before posting, so these fields
            // are updated even when the handler is null and no UI refresh happens.
            speaker.setStateCallback(new SpeakerState.Callback() {
                @Override
                public void onUpdate(SpeakerState speakerState) {
                    // speakerState is what playAudioInList and playFile check to decide whether to
                    // stop first and whether the file is already playing.
                    SpeakerPanel.this.speakerState = speakerState;
                    currentPlayingFileIndex = speakerState.getPlayingIndex();
                    if (getHandler() != null) {

                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                setSpeakerStateUI();
                            }
                        });

                    }
                }
            });
        }
    }

    private void initializeSpeakerPanel() {
        if (speaker == null) {
            // ProductUtil.getSpeaker may return null, in which case the callbacks and file list
            // are skipped and the next connection event tries again.
            speaker = ProductUtil.getSpeaker();
            initSpeakerCallback();
            getPlaylist();
        }
    }

    /**
     * To play a file of the local file list, any current play is stopped first; the play action
     * is only called after the stop has succeeded.
     *
     * @param index: index of the file to play.
     */
    private void playAudioInList(final int index) {
        if (speaker != null) {
            // speakerState is only set by the state callback; before its first update nothing
            // counts as playing.
            if (speakerState != null && speakerState.getPlayingState() == SettingsDefinitions.SpeakerPlayingState.PLAYING) {
                // Playing a file while another plays first stops the speaker; if the stop fails,
                // nothing is played.
                speaker.stop(new CommonCallbacks.CompletionCallback() {
                    @Override
                    public void onResult(DJIError djiError) {
                        if (djiError == null) {
                            DJILog.d(TAG, "Stop from list success");
                            playFile(index);
                        } else {
                            DJILog.d(TAG, "Stop from list failed");
                        }
                    }
                });
            } else {
                playFile(index);
            }
        }
    }

    /**
     * Start broadcast the file at the given list position, unless it is already the playing one.
     *
     * @param index, index of the file to play.
     */
    private void playFile(int index) {
        // Does nothing when the file at this position is already the playing one: if the speaker
        // reports index 3 and the file at position 0 has index 3, no play call is sent. Callers
        // reach this only through playAudioInList, which has checked that the speaker is set.
        if (speakerState == null || speakerState.getPlayingIndex() != audioMediaFiles.get(index).getIndex()) {
            speaker.play(audioMediaFiles.get(index).getIndex(), new CommonCallbacks.CompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    if (djiError == null) {
                        DJILog.d(TAG, "Play from list success");
                    } else {
                        DJILog.d(TAG, "Play from list failed " + djiError.toString());
                    }
                }
            });
        }
    }

    /**
     * Takes a device file index, as given by the transmission's onFinish, not a list position.
     */
    private void playVoice(final int index) {
        if (speaker != null) {
            speaker.play(index, new CommonCallbacks.CompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    if (djiError == null) {
                        DJILog.d(TAG, "Play Voice Success");
                    } else {
                        DJILog.d(TAG, "Play Voice Fail " + djiError.toString());
                    }
                }
            });
        }
    }

    private void setLoopModeEnabled(boolean enabled) {
        if (speaker != null) {
            // Checked maps to REPEAT_SINGLE and unchecked to SINGLE_ONCE; the result is only
            // logged.
            SettingsDefinitions.PlayMode mode = enabled ? SettingsDefinitions.PlayMode.REPEAT_SINGLE : SettingsDefinitions.PlayMode.SINGLE_ONCE;

            speaker.setPlayMode(mode, new CommonCallbacks.CompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    if (djiError == null) {
                        DJILog.d(TAG, "Set Play Mode Success");
                    } else {
                        DJILog.d(TAG, "Set Play Mode Failed " + djiError.toString());
                    }
                }
            });
        }
    }

    /**
     * Moves the selected tab highlight and shows only the matching container; UNKNOWN leaves the
     * views as they are.
     */
    private void setPanelState(){
        if(speakerPanelState == SpeakerPanelState.BROADCAST){
            recordTabTextView.setSelected(true);
            fileListTabTextView.setSelected(false);
            fileListTabContainer.setVisibility(View.GONE);
            recordButtonTabContainer.setVisibility(View.VISIBLE);
        }else if(speakerPanelState == SpeakerPanelState.LOCAL_FILE_LIST){
            fileListTabTextView.setSelected(true);
            recordTabTextView.setSelected(false);
            fileListTabContainer.setVisibility(View.VISIBLE);
            recordButtonTabContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the loop switch to the speaker's play mode, leaving it unchanged for any other mode,
     * then redraws the list so the play or pause icons follow the new playing index.
     */
    private void setSpeakerStateUI() {
        if (speakerState != null) {
            if (speakerState.getPlayingMode() == SettingsDefinitions.PlayMode.SINGLE_ONCE) {
                playModeSwitchButton.setChecked(false);
            } else if (speakerState.getPlayingMode() == SettingsDefinitions.PlayMode.REPEAT_SINGLE) {
                playModeSwitchButton.setChecked(true);
            }
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Change the speaker volume by the SeekBar
     *
     * @param volume, volume of the volume seekBar.
     */
    private void setSpeakerVolume(int volume) {
        // Sends the volume through the key manager; on failure the seek bar is set back to the
        // last known value, so with 40 cached and the bar dragged to 70, a failed set puts the bar
        // back at 40.
        KeyManager.getInstance().setValue(speakerVolumeKey, volume, new SetCallback() {
            @Override
            public void onSuccess() {
                DJILog.d(TAG, " Speaker volume success");
            }

            @Override
            public void onFailure(DJIError djiError) {
                DJILog.d(TAG, "failed " + djiError.toString());
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        setVolumeLevel(speakerVolume);
                    }
                });
            }
        });
    }

    /**
     * Only moves the seek bar; no value is sent, because volume is sent only from
     * onStopTrackingTouch.
     */
    private void setVolumeLevel(int volume) {
        volumeSeekBar.setProgress(volume);
    }

    /**
     * Transfer progress and state messages are only written to the log.
     */
    private void showCurrentTransferState(String errorMsg) {
        DJILog.d(TAG, errorMsg);
    }

    private void startRecordAction() {
        // Recording needs the microphone permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PERMISSION_GRANTED) {
            Toast.makeText(context, getResources().getString(R.string.speaker_record_permission_required), Toast.LENGTH_LONG).show();
            return;
        }

        if (speaker != null) {
            // The time is taken before the transmission starts so the timer counts from the tap.
            startTime = SystemClock.uptimeMillis();
            recordButton.startAnimation(animation);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss");
            // The file is named with the list prefix and the current month, day and time, and is
            // PERSISTENT unless the storage switch leaves isTempFile true.
            AudioFileInfo fileInfo = new AudioFileInfo(getResources().getString(R.string.speaker_panel_list_prefix) + sdf.format(Calendar.getInstance().getTime()), SettingsDefinitions.AudioStorageLocation.PERSISTENT);
            if (isTempFile) {
                fileInfo.setStorageLocation(SettingsDefinitions.AudioStorageLocation.TEMPORARY);
            }
            // The microphone starts only once the speaker reports onStart; onFinish gives the new
            // file's device index, used for the list refresh and instant play.
            speaker.startTransmission(fileInfo, new TransmissionListener() {
                @Override
                public void onProgress(int dataSize) {
                    showCurrentTransferState("Uploading:Size:" + dataSize);
                }

                @Override
                public void onStart() {
                    showCurrentTransferState("Upload started");
                    startRecordUsingMic(speaker);
                }

                @Override
                public void onFinish(final int index) {
                    showCurrentTransferState("Upload finished!" + index);
                    // UI work after the upload is posted to the handler: the blinking stops, the
                    // list reloads, and the new file plays if instant play is on.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            recordButton.clearAnimation();
                            getPlaylist();
                            if (isInstantPlayEnabled) {
                                playVoice(index);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(DJIError djiError) {
                    showCurrentTransferState("Upload failure:" + djiError.getDescription());
                    // On failure only the blinking stops; the file list is not reloaded.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            recordButton.clearAnimation();
                        }
                    });

                }
            });
        }
    }

    /**
     * Use Mic to record audio and pass the recorded data to the speaker. When recording stops,
     * the file is marked EOF.
     *
     * @param speaker the speaker that receives the recorded data.
     */
    private void startRecordUsingMic(final Speaker speaker) {
        // The recorder exists only while the view is attached, since it is made in
        // onAttachedToWindow and released on detach.
        if (audioRecorderHandler != null) {
            audioRecorderHandler.startRecord(new AudioRecorderHandler.AudioRecorderListener() {
                @Override
                public void onRecording(byte[] buffer) {
                    // Each buffer is passed on to the speaker as it is recorded; the first one
                    // also sets isRecording and starts the timer display.
                    speaker.paceData(buffer);
                    isRecording = true;
                    getHandler().post(timerRunnable);
                }

                @Override
                public void onStopRecord(String uri) {
                    showCurrentTransferState("On STop");
                    // The stream opened by startTransmission is closed with markEOF before the
                    // recorder is finished and isRecording cleared.
                    speaker.markEOF();
                    audioRecorderHandler.finishRecord();
                    isRecording = false;
                }
            });
        }
    }

    /**
     * Only asks the recorder to stop; ending the stream and clearing isRecording happen in
     * onStopRecord.
     */
    private void stopRecord() {
        if (speaker != null) {
            if (audioRecorderHandler != null) {
                audioRecorderHandler.stopRecord();
            }
        }
    }

    //region Lifecycle
    @Override
    protected void onAttachedToWindow() {
        // Subscribes once per attach; each panel control event flips the panel between visible and
        // gone on the main thread.
        if (this.subscription == null || this.subscription.isUnsubscribed()) {
            this.subscription = new CompositeSubscription();
            this.subscription.add(UXSDKEventBus.getInstance()
                    .register(Events.SpeakerPanelControlEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Events.SpeakerPanelControlEvent>() {

                        @Override
                        public void call(Events.SpeakerPanelControlEvent event) {
                            setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        }
                    }));
        }

        // Any earlier recorder is released before a new one is made, so each attach holds exactly
        // one.
        if (audioRecorderHandler != null) {
            audioRecorderHandler.release();
            audioRecorderHandler = null;
        }
        audioRecorderHandler = new AudioRecorderHandler(getContext());
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribing here lets onAttachedToWindow make a fresh subscription on the next attach.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        if (audioRecorderHandler != null) {
            audioRecorderHandler.release();
            audioRecorderHandler = null;
        }
        super.onDetachedFromWindow();
    }
    //endregion

    //region SeekBar Callbacks
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The volume is only sent when tracking stops.
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The volume is sent once, when the finger lifts, with the bar's final position.
        setSpeakerVolume(seekBar.getProgress());
    }
    //endregion

    //region UI Callbacks
    @NonNull
    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        if (widgetAppearances == null) {
            widgetAppearances = new SpeakerPanelAppearances();
        }
        return widgetAppearances;
    }

    @Override
    public void initKey() {
        // Both keys are registered as dependent keys, so their values arrive through
        // transformValue and updateWidget.
        this.speakerVolumeKey = AccessoryAggregationKey.createSpeakerKey("SpeakerVolume");
        addDependentKey(this.speakerVolumeKey);

        this.speakerConnectionKey = AccessoryAggregationKey.createSpeakerKey("Connection");
        addDependentKey(this.speakerConnectionKey);

    }

    @Override
    public void updateWidget(DJIKey key) {
        // Only the volume key changes the UI here; the connection key is handled in
        // transformValue.
        if (key.equals(this.speakerVolumeKey)) {
            setVolumeLevel(speakerVolume);
        }
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        if (key.equals(speakerConnectionKey)) {
            // A true connection value schedules setup after one second; a false value does
            // nothing, and the speaker already held is kept.
            if ((boolean) value) {
                // Initialize the speaker panel one second after the speaker is connected.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initializeSpeakerPanel();
                    }
                }, 1000);

            }
        } else if (key.equals(speakerVolumeKey)) {
            // The value is cast straight to int and cached for updateWidget and for restoring the
            // seek bar.
            this.speakerVolume = (int) value;
        }

    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);

        setBackgroundResource(R.drawable.radius_corner_bg);

        ImageButton closeImageButton;

        volumeSeekBar = findViewById(R.id.volume_seek_bar);
        volumeSeekBar.setOnSeekBarChangeListener(this);

        fileListTabTextView = findViewById(R.id.tab_local_file);
        recordTabTextView = findViewById(R.id.tab_instant_broadcast);
        fileListTabTextView.setOnClickListener(this);
        recordTabTextView.setOnClickListener(this);

        setOnClickListener(this);

        SwitchButton audioTemporarySwitchButton = findViewById(R.id.audio_temporary_switch);
        audioTemporarySwitchButton.setOnCheckedListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The switch is inverted: checked makes isTempFile false, so later recordings are
                // stored PERSISTENT.
                isTempFile = !isChecked;
            }
        });

        SwitchButton instantPlaySwitchButton = findViewById(R.id.instant_play_switch);
        instantPlaySwitchButton.setOnCheckedListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                isInstantPlayEnabled = isChecked;
            }
        });

        playModeSwitchButton = findViewById(R.id.loop_play_switch);
        playModeSwitchButton.setOnCheckedListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Each change of the loop switch sends a play mode to the speaker straight away.
                setLoopModeEnabled(isChecked);
            }
        });

        fileListTabContainer = findViewById(R.id.linear_layout_local_file);
        recordButtonTabContainer = findViewById(R.id.record_button_container);
        recordButton = findViewById(R.id.start_broadcast_button);
        recordButton.setOnClickListener(this);
        closeImageButton = findViewById(R.id.image_button_close);
        closeImageButton.setOnClickListener(this);

        RecyclerView fileRecyclerView = findViewById(R.id.audio_file_listview);
        recordStatusTextView = findViewById(R.id.audio_record_status_text_view);

        fileRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the outer audioMediaFiles field directly, so replacing that field
        // followed by notifyDataSetChanged is enough to show a new list.
        mListAdapter = new AudioFileListAdapter();
        fileRecyclerView.setAdapter(mListAdapter);

        // The panel opens on the broadcast tab, matching the initial speakerPanelState.
        recordTabTextView.setSelected(true);
        setPanelState();

        // The record button fades out over 500 ms and back again, repeating without end, which
        // makes it blink once a second until clearAnimation is called.
        animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setDuration(500); // duration - half a second
        animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
    }

    @Override
    public void onClick(View view) {
        // One listener serves every clickable view; play and delete icons carry their list
        // position as a tag, set in onBindViewHolder.
        int id = view.getId();
        if (id == R.id.image_button_close) {
            setVisibility(View.GONE);
        } else if (id == R.id.start_broadcast_button) {
            // A tap starts recording when none is running and stops it otherwise.
            if (isRecording == false) {
                startRecordAction();
            } else {
                stopRecord();
            }
        } else if (id == R.id.audio_file_play_image_view) {
            playAudioInList((Integer) view.getTag());
        } else if (id == R.id.audio_file_delete_image_view) {
            deleteOneFileByIndex((Integer) view.getTag());
        } else if (id == R.id.tab_instant_broadcast) {
            speakerPanelState = SpeakerPanelState.BROADCAST;
            setPanelState();
        } else if (id == R.id.tab_local_file) {
            speakerPanelState = SpeakerPanelState.LOCAL_FILE_LIST;
            setPanelState();
        }
    }

    /**
     * Tab states with numeric values; UNKNOWN is what find returns for a value no state has.
     */
    private enum SpeakerPanelState {
        BROADCAST(0), LOCAL_FILE_LIST(1), UNKNOWN(10);

        //region fields
        private static SpeakerPanelState[] values;
        private final int mValue;
        //endregion

        //region Custom Methods
        SpeakerPanelState(final int value) {
            this.mValue = value;
        }

        private boolean _equals(int value) {
            return this.mValue == value;
        }

        /**
         * Scans the states in order and returns the first whose value matches: find(1) gives
         * LOCAL_FILE_LIST, find(5) gives UNKNOWN.
         */
        public static SpeakerPanelState find(int value) {
            SpeakerPanelState state = UNKNOWN;
            for (int i = 0; i < getValues().length; i++) {
                if (getValues()[i]._equals(value)) {
                    state = getValues()[i];
                    break;
                }
            }
            return state;
        }

        /**
         * The values array is built on first use and the same array is returned afterwards.
         */
        public static SpeakerPanelState[] getValues() {
            if (values == null) {
                values = SpeakerPanelState.values();
            }
            return values;
        }

        public int value() {
            return this.mValue;
        }
        //endregion
    }

    //region RecyclerView
    private class AudioFileListAdapter extends RecyclerView.Adapter<ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_file_item, parent, false);
            return new ItemHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // Each row binds the file at the same position in audioMediaFiles.
            AudioMediaFile audioMediaFile = audioMediaFiles.get(position);

            if (audioMediaFile != null) {
                // A file without a name is shown with the list prefix and its creation time, in
                // the same format used when a recording is named.
                if (audioMediaFile.getFileName() == null) {
                    Date date = new Date(audioMediaFile.getTimeCreated());
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss");
                    holder.fileNameTextView.setText(getResources().getString(R.string.speaker_panel_list_prefix) + sdf.format(date));
                } else {
                    holder.fileNameTextView.setText(audioMediaFile.getFileName());
                }
                holder.playFileImageView.setOnClickListener(SpeakerPanel.this);
                holder.deleteFileImageView.setOnClickListener(SpeakerPanel.this);

                // The pause icon marks the row whose device index equals the playing index from
                // the speaker state; all other rows show play.
                if (currentPlayingFileIndex == audioMediaFile.getIndex()) {
                    holder.playFileImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_fpv_speaker_pause));
                } else {
                    holder.playFileImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_fpv_speaker_play));
                }

                holder.deleteFileImageView.setImageDrawable(getResources().getDrawable(R.drawable.settings_speaker_delete));

                // The position is stored in the tags so onClick can map a tap back to this file.
                holder.playFileImageView.setTag(position);
                holder.deleteFileImageView.setTag(position);

            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            int size = 0;
            if (audioMediaFiles != null) {
                size = audioMediaFiles.size();
            }
            return size;
        }
    }

    //endregion

    private static class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView playFileImageView;
        private ImageView deleteFileImageView;
        private TextView fileNameTextView;

        /**
         * Looks up the row's three views once so binding does not search the layout again.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            playFileImageView = itemView.findViewById(R.id.audio_file_play_image_view);
            deleteFileImageView = itemView.findViewById(R.id.audio_file_delete_image_view);
            fileNameTextView = itemView.findViewById(R.id.audio_file_name_text_view);
        }
    }

}
