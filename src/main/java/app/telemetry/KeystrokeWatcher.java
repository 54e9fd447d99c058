package app.telemetry;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landalio.android.LogBridge;
import com.landalio.android.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class KeystrokeWatcher implements TextWatcher {

	private static final boolean defaultEnabled = true;
	static String afterChangeLogFormat;
	static String attachLogMessage;
	public static int controlA = 9372;
	public static int controlB = 1631;
	static String beforeChangeLogFormat;
	static String clearRefLogMessage;
	static String constructorLogFormat;
	static String defaultTimingType;
	static String delegateFocusFormat;
	static String delegateNoListenerFormat;
	static String detachLogMessage;
	static String diffLogFormat;
	static String downEventLogFormat;
	static String duplicateWarnFormat;
	static String emptyChangeMessage;
	static String eventLogFormat;
	static String fingerprintTimingType;
	static String focusListenerLogFormat;
	static String focusRestoreFormat;
	static String focusTimingType;
	static String incThFormat;
	static String logTag;
	static String mismatchLogFormat;
	static String missingTimeMessage;
	static String multiTouchFormat;
	static String noEditTextMessage;
	static String noWatchMessage;
	static String onTextChangedLogFormat;
	static String resetLogMessage;
	static String resetThLogMessage;
	static String sameTextFormat;
	static String setEditTextLogFormat;
	static String setEditTextWarnFormat;
	static String setWLogFormat;
	static String stoppedLogMessage;
	static String tagCopy;
	static String toStringFormat;
	static String watcherLogPrefix;
	static{initStrings(false);tagCopy=logTag;}

	private static final int firstPrintableCode = 32;
	private static final int backspaceCode = 0x8;
	private static final int maxSlots = 3;
	private static final int TYPE_BEFORE_CHANGED = 0;
	private static final int TYPE_ON_CHANGED = 1;
	private static final int TYPE_AFTER_CHANGED = 2;
	private final boolean legacyMode;
	private final TouchListener eventSource;
	private final SensorTracker statsProvider;
	private final EventCodes fieldState;
	private final List<JSONArray> keystrokeChunks = new ArrayList<>(128);
	private final List<Character> charBuffer;
	private final PendingKeystroke[] pendingEvents = new PendingKeystroke[maxSlots];
	private boolean wChanged = true;
	private boolean thChanged;
	private boolean textUnchanged;
	private int thCount;
	private boolean chunkReady;
	private long lastDownTime = -1;
	private View.OnFocusChangeListener focusListener = null;
	private WeakReference<EditText> editTextRef = new WeakReference<>(null);
	private String fieldName;
	private int wCount;
	private String lastText;

	public KeystrokeWatcher(TouchListener touchListener, SensorTracker sensorTracker, EditText text, String s, EventCodes.InputType inputType)
	{
		this(false, touchListener, sensorTracker, text, s, inputType);
	}

	public void addTargetEvent(long time, KeyAction.ActionKind action, int code, double pressure)
	{
		MotionSample alStats = statsProvider.getAlStats(action);
		addTargetEvent(time, action, code, pressure, alStats, statsProvider.getGyStats(action), statsProvider.getMgStats(action));
	}

	public KeystrokeWatcher(TouchListener touchListener, SensorTracker sensorTracker, String s, EventCodes.InputType inputType)
	{
		this(true, touchListener, sensorTracker, null, s, inputType);
	}

	public void addTargetEvent(long time, KeyAction.ActionKind action, int code, double pressure, MotionSample accelStats, MotionSample gyroStats, MotionSample magStats)
	{
		String s = logTag.intern();
		String s1 = eventLogFormat.intern();
		Long l1 = time;
		Integer integer = code;
		char c;
		if(code < 0)
		{
			c = '?';
		}
		else c = (char)code;
		LogBridge.v(s, String.format(s1, l1, action, integer, Character.valueOf(c)));
		synchronized(keystrokeChunks)
		{
			keystrokeChunks.add(KeyAction.toEventArray(time, action == KeyAction.ActionKind.DOWN ? 0 : 1, code, pressure, accelStats, gyroStats, magStats));
		}
		wChanged = true;
		chunkReady = true;
	}

	private KeystrokeWatcher(boolean z, TouchListener touchListener, SensorTracker sensorTracker, EditText text, String s, EventCodes.InputType inputType)
	{
		LogBridge.d(logTag.intern(), String.format(constructorLogFormat.intern(), touchListener, LogBridge.toSafeString(text), s, inputType));
		legacyMode = z;
		eventSource = touchListener;
		statsProvider = sensorTracker;
		fieldName = s;
		chunkReady = true;
		fieldState = new EventCodes(text);
		fieldState.setInputType(inputType);
		if(text != null)
		{
			editTextRef = new WeakReference<>(text);
			attachWatcher(text);
		}
		charBuffer = new ArrayList<>();
	}

	public void addTargetEvent(TouchCaptureManager.TouchSample sample, KeyAction.ActionKind action, int code)
	{
		long time = sample.getTime();
		double pressure = sample.getPressure();
		addTargetEvent(time, action, code, pressure, sample.getAccelStats(), sample.getGyroStats(), sample.getMagStats());
	}

	public static void initStrings(boolean z)
	{
		toStringFormat = StringDecoder.decodePrimary("", SensorConstants.packedKeyAlpha & 0xffff ^ 0xbf65);
		noWatchMessage = StringDecoder.decodeSecondary("", SensorConstants.packedKeyBeta & 0xffff ^ 0xf360);
		diffLogFormat = StringDecoder.decodeTertiary("", SensorConstants.packedKeyGamma & 0xffff ^ 0x60c9);
		sameTextFormat = StringDecoder.decodeQuaternary("", 391);
		mismatchLogFormat = StringDecoder.decodePrimary("", 391);
		logTag = StringDecoder.decodeSecondary("", 230);
		eventLogFormat = StringDecoder.decodeTertiary("", 505);
		attachLogMessage = StringDecoder.decodeQuaternary("", SensorConstants.packedKeyDelta & 0xffff ^ 0xf66f);
		afterChangeLogFormat = StringDecoder.decodePrimary("", SensorConstants.packedKeyEpsilon >>> 16 & 0xffff ^ 0x7164);
		beforeChangeLogFormat = StringDecoder.decodeSecondary("", SensorConstants.packedKeyZeta >>> 16 & 0xffff ^ 0x7cca);
		clearRefLogMessage = StringDecoder.decodeTertiary("", SensorConstants.packedKeyAlpha & 0xffff ^ 0xbc05);
		stoppedLogMessage = StringDecoder.decodeQuaternary("", 454);
		constructorLogFormat = StringDecoder.decodePrimary("", SensorConstants.packedKeyEta & 0xffff ^ 0xcc9b);
		delegateFocusFormat = StringDecoder.decodeSecondary("", SensorConstants.packedKeyTheta & 0xffff ^ 0x64c0);
		delegateNoListenerFormat = StringDecoder.decodeTertiary("", SensorConstants.packedKeyGamma >>> 16 & 0xffff ^ 0xe6ad);
		fingerprintTimingType = StringDecoder.decodeQuaternary("", 499);
		focusTimingType = StringDecoder.decodePrimary("", 505);
		duplicateWarnFormat = StringDecoder.decodeSecondary("", SensorConstants.packedKeyIota & 0xffff ^ 0x4e67);
		defaultTimingType = StringDecoder.decodeTertiary("", SensorConstants.packedKeyTheta & 0xffff ^ 0x6788);
		incThFormat = StringDecoder.decodeQuaternary("", SensorConstants.packedKeyTheta & 0xffff ^ 0x6410);
		multiTouchFormat = StringDecoder.decodePrimary("", 508);
		downEventLogFormat = StringDecoder.decodeSecondary("", SensorConstants.packedKeyEpsilon >>> 16 & 0xffff ^ 0x7179);
		missingTimeMessage = StringDecoder.decodeTertiary("", SensorConstants.packedKeyEpsilon & 0xffff ^ 0x73c1);
		emptyChangeMessage = StringDecoder.decodeQuaternary("", SensorConstants.packedKeyEta & 0xffff ^ 0xcf59);
		onTextChangedLogFormat = StringDecoder.decodePrimary("", SensorConstants.packedKeyKappa & 0xffff ^ 0x2680);
		noEditTextMessage = StringDecoder.decodeSecondary("", 497);
		watcherLogPrefix = StringDecoder.decodeTertiary("", SensorConstants.packedKeyTheta >>> 16 & 0xffff ^ 0x164e);
		resetLogMessage = StringDecoder.decodeQuaternary("", SensorConstants.packedKeyLambda & 0xffff ^ 0x6e43);
		resetThLogMessage = StringDecoder.decodePrimary("", SensorConstants.packedKeyTheta & 0xffff ^ 0x67b4);
		focusRestoreFormat = StringDecoder.decodeSecondary("", SensorConstants.packedKeyLambda >>> 16 & 0xffff ^ 0xd703);
		detachLogMessage = StringDecoder.decodeTertiary("", SensorConstants.packedKeyMu & 0xffff ^ 0x80e2);
		focusListenerLogFormat = StringDecoder.decodeQuaternary("", SensorConstants.packedKeyTheta & 0xffff ^ 0x67c7);
		setWLogFormat = StringDecoder.decodePrimary("", 608);
		setEditTextWarnFormat = StringDecoder.decodeSecondary("", SensorConstants.packedKeyTheta & 0xffff ^ 0x67bd);
		setEditTextLogFormat = StringDecoder.decodeTertiary("", 0);
	}

	/**
	 * Maps the typed character to the code that is recorded for the field's input type.
	 */
	private int adjustCode(int code, int index)
	{
		EventCodes.InputType inputType = fieldState.getInputType();
		EventCodes.InputType maskedType = EventCodes.InputType.FM;
		if(inputType == maskedType || fieldState.getInputType() == EventCodes.InputType.FD)
		{
			if(code >= firstPrintableCode)
			{
				code = (index + 1) * -1;
			}
		}
		if(fieldState.getInputType() == EventCodes.InputType.FA)
		{
			if(code == backspaceCode)
			{
				return -8;
			}
			return index;
		}
		return code;
	}

	/**
	 * Returns the text for logging; masked input types get a blank string of the same length.
	 */
	private String safeString(CharSequence sequence)
	{
		EventCodes.InputType inputType = fieldState.getInputType();
		EventCodes.InputType maskedType = EventCodes.InputType.FM;
		if(inputType != maskedType)
		{
			if(inputType != EventCodes.InputType.FA && inputType != EventCodes.InputType.FD)
			{
				return sequence.toString();
			}
		}
		String s = new String(new char[sequence.length()]).replace("", "");
		return s;
	}

	/**
	 * Returns the index of the typed character, -8 for a backspace, or -1 if it cannot be found.
	 */
	private int matchIndex(CharSequence sequence, int start, int before, int count)
	{
		if(count == 1)
		{
			if(before == 0)
			{
				return start;
			}
		}
		if(count - before == 1)
		{
			return start + before;
		}
		if(count > 0 && before == count)
		{
			int result = start;
			int found = 0;
			for(int offset = 0;offset < count;offset++)
			{
				int position = start + offset;
				if(sequence.charAt(position) != lastText.charAt(position))
				{
					if(found != 0)
					{
						LogBridge.d(logTag.intern(), String.format(diffLogFormat, safeString(lastText), safeString(sequence.toString())));
						result = -1;
						break;
					}
					if(charBuffer != null)
					{
						position = nextIndex(sequence, offset, start, count);
					}
					result = position;
					found = 1;
				}
			}
			if(found == 0)
			{
				String s = logTag.intern();
				String s1 = mismatchLogFormat;
				String s2 = safeString(lastText);
				LogBridge.d(s, String.format(s1, s2, safeString(sequence.toString())));
				return -1;
			}
			return result;
		}
		return -1;
	}

	private void removeWatcher()
	{
		LogBridge.d(logTag.intern(), watcherLogPrefix.intern() + this);
		EditText editText = editTextRef.get();
		if(editText == null)
		{
			LogBridge.w(logTag.intern(), noEditTextMessage.intern());
			return;
		}
		if(Looper.getMainLooper().getThread() != Thread.currentThread())
		{
			KeystrokeWatcher watcher = this;
			editText.post(new Runnable()
			{public static int postCounter = 9227;
				@Override
				public void run()
				{
					TextView view = editText;
					if(view == null)
					{return;}
					view.removeTextChangedListener(watcher);
				}
			});
			return;
		}
		editText.removeTextChangedListener(this);
	}

	private void restoreFocusListener()
	{
		LogBridge.v(logTag.intern(), detachLogMessage.intern() + this);
		View.OnFocusChangeListener previous;
		synchronized(this)
		{
			previous = focusListener;
			focusListener = null;
		}
		EditText editText = getEditText();
		if(editText != null)
		{
			LogBridge.v(logTag.intern(), String.format(focusRestoreFormat.intern(), LogBridge.toSafeString(editText), previous));
			if(Looper.getMainLooper().getThread() == Thread.currentThread())
			{
				editText.setOnFocusChangeListener(previous);
				return;
			}
			editText.post(new Runnable()
			{public static int postCounterA = 9489;public static int postCounterB = 1931;
				@Override
				public void run()
				{
					View view = editText;
					if(view == null)
					{return;}
					view.setOnFocusChangeListener(previous);
				}
			});
		}
	}

	private void handleTextChange(CharSequence sequence, int start, int before, int count)
	{
		long downTime;
		int downEventCount = eventSource.getDownEventCount();
		int index;
		TouchCaptureManager.TouchSample downEvent = eventSource.getDownEvent();
		if(downEvent != null)
		{
			downTime = downEvent.getTime();
		}
		else
		{
			downTime = lastDownTime;
		}
		if(downTime == -1)
		{
			String s = logTag;
			LogBridge.w(s.intern(), missingTimeMessage);
		}
		else
		{
			lastDownTime = downTime;
		}
		long uptimeMillis = SystemClock.uptimeMillis();
		String s = logTag.intern();
		String format = downEventLogFormat;
		Long l = downTime;
		Integer integer = downEventCount;
		Long l1 = uptimeMillis;
		LogBridge.d(s, String.format(format, l, integer, l1, Long.valueOf(uptimeMillis - downTime)));
		int code;
		if(textUnchanged)
		{
			index = -1;
			code = 8;
		}
		else
		{
			index = matchIndex(sequence, start, before, count);
			if(index == -1)
			{
				return;
			}
			if(index == -8)
			{
				code = 8;
			}
			else
			{
				code = sequence.charAt(index);
			}
			if(charBuffer != null)
			{
				updateBuffer(code);
			}
		}
		if(CaptureSettings.keystrokesEnabled)
		{
			int adjusted = adjustCode(code, index);
			if(downEvent != null)
			{
				addTargetEvent(downEvent, KeyAction.ActionKind.DOWN, adjusted);
			}
			else if(downTime != -1)
			{
				addTargetEvent(downTime, KeyAction.ActionKind.DOWN, adjusted, -1d);
			}
			addTargetEvent(uptimeMillis, KeyAction.ActionKind.UP, adjusted, -1d);
			if(downEventCount > 1)
			{
				LogBridge.d(logTag.intern(), String.format(multiTouchFormat, Integer.valueOf(downEventCount)));
				incTh();
			}
		}
	}

	/**
	 * Returns -8 when the replaced character equals the last buffered one, else its position.
	 */
	private int nextIndex(CharSequence sequence, int offset, int start, int count)
	{
		int lastIndex = charBuffer.size() - 1;
		if(lastIndex <= 0)
		{
			return start + offset;
		}
		Character character = charBuffer.get(lastIndex);
		char charValue = character;
		int lastOffset = count - 1;
		if(lastOffset == offset)
		{
			if(charValue == sequence.charAt(start + offset))
			{
				return -8;
			}
		}
		return start + offset;
	}

	private void updateBuffer(int code)
	{
		List<Character> list = charBuffer;
		if(code == backspaceCode)
		{
			int size = list.size();
			size--;
			if(size > 0)
			{
				charBuffer.remove(size);
			}
			return;
		}
		list.add(Character.valueOf((char)code));
	}

	/**
	 * Returns true when the same callback already arrived with identical arguments.
	 */
	private boolean recordEvent(int slot, CharSequence sequence, int start, int before, int count, int after)
	{
		boolean duplicate;
		PendingKeystroke pending = null;
		TouchCaptureManager.TouchSample peek = eventSource.peekDownEvent();
		long downTime;
		if(peek != null)
		{
			downTime = peek.getTime();
		}
		else
		{
			downTime = lastDownTime;
		}
		synchronized(this)
		{
			pending = this.pendingEvents[slot];
			if(pending == null)
			{
				this.pendingEvents[slot] = new PendingKeystroke(downTime, sequence.toString(), start, before, count, after);
				return false;
			}
		}
		synchronized(pending)
		{
			duplicate = pending.matches(downTime, sequence.toString(), start, before, count, after);
			if(duplicate)
			{
				LogBridge.w(logTag.intern(), String.format(duplicateWarnFormat, Integer.valueOf(slot)));
			}
			else pending.assign(downTime, sequence.toString(), start, before, count, after);
		}
		return duplicate;
	}

	private void attachWatcher(EditText editText)
	{
		LogBridge.d(logTag.intern(), attachLogMessage.intern() + this);
		if(!CaptureSettings.keystrokesEnabled)
		{
			LogBridge.w(logTag.intern(), noWatchMessage.intern());
			return;
		}
		if(Looper.getMainLooper().getThread() != Thread.currentThread())
		{
			KeystrokeWatcher watcher = this;
			editText.post(new Runnable()
			{
				@Override
				public void run()
				{
					TextView view = editText;
					if(view == null)
					{return;}
					view.addTextChangedListener(watcher);
				}
			});
			return;
		}
		editText.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		String s = logTag.intern();
		String format = afterChangeLogFormat;
		LogBridge.d(s, String.format(format, safeString(editable)));
		if(recordEvent(2, editable, 0, 0, 0, 0))
		{
			return;
		}
		if(eventSource.isStopped())
		{
			return;
		}
		setW(editable.length());
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
	{
		LogBridge.d(logTag.intern(), String.format(beforeChangeLogFormat, safeString(sequence), Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)));
		if(recordEvent(0, sequence, start, 0, count, after))
		{
			return;
		}
		lastText = sequence.toString();
		boolean z;
		if(after == 0)
		{
			z = true;
		}
		else if(start == 0)
		{
			if(count == sequence.length())
			{
				if(after < count)
				{
					z = true;
				}
				else z = false;
			}
            else z = false;
		}
		else z = false;
		textUnchanged = z;
	}

	public void clearEditTextRef()
	{
		LogBridge.v(logTag.intern(), clearRefLogMessage.intern() + this);
		synchronized(this)
		{
			restoreFocusListener();
			removeWatcher();
			editTextRef.clear();
			return;
		}
	}

	public void delegateOnFocusChange(View view, boolean z)
	{
		View.OnFocusChangeListener listener;
		synchronized(this)
		{
			listener = this.focusListener;
		}
		String s = logTag.intern();
		if(listener == null)
		{
			LogBridge.v(s, String.format(delegateNoListenerFormat, view, Boolean.valueOf(z)));
			return;
		}
		LogBridge.v(s, String.format(delegateFocusFormat, view, Boolean.valueOf(z), listener));
		listener.onFocusChange(view, z);
	}

	public EditText getEditText()
	{
		return editTextRef.get();
	}

	public JSONObject getFp()
	{
		JSONObject object = new JSONObject();
		try
		{
			object.put(fieldName, fieldState.getFingerprint());
		}
        catch(JSONException e)
		{
		}
		return object;
	}

	public JSONArray getKeystrokeChunk()
	{
		if(!chunkReady)
		{
			return null;
		}
		synchronized(keystrokeChunks)
		{
			if(!keystrokeChunks.isEmpty())
			{
				JSONArray array = new JSONArray();
				for(JSONArray array1 : keystrokeChunks)
				{
					array.put(array1);
				}
				keystrokeChunks.clear();
				chunkReady = false;
				JSONArray array1 = new JSONArray();
				array1.put(fieldState.getChunkHeader());
				array1.put(array);
				return array1;
			}
		}
		return null;
	}

	public String getName()
	{
		return fieldName;
	}

	public JSONObject getTh()
	{
		thChanged = false;
		JSONObject object = new JSONObject();
		try
		{
			object.put(fieldName, thCount);
		}
        catch(JSONException e)
		{
		}
		return object;
	}

	public JSONArray getTimingData()
	{
		synchronized(keystrokeChunks)
		{
			if(!keystrokeChunks.isEmpty())
			{
				JSONArray array = new JSONArray();
				for(JSONArray array1 : keystrokeChunks)
				{
					array.put(array1);
				}
				JSONArray array1 = new JSONArray();
				array1.put(fieldName);
				String s;
				switch(fieldState.getInputType())
				{
					case F:
						s = "";
						break;
					case FA:
						s = fingerprintTimingType;
						break;
					case FD:
						s = focusTimingType;
						break;
					default:
                        s = defaultTimingType;
				}
				array1.put(s);
				array1.put(array);
				return array1;
			}
		}
		return null;
	}

	public JSONObject getW()
	{
		wChanged = false;
		JSONObject object = new JSONObject();
		try
		{
			object.put(fieldName, wCount);
		}
        catch(JSONException e)
		{
		}
		return object;
	}

	public boolean hasFpChanged()
	{
		return fieldState.hasFingerprintChanged();
	}

	public boolean hasThChanged()
	{
		return thChanged;
	}

	public boolean hasWChanged()
	{
		return wChanged;
	}

	public void incTh()
	{
		String s = logTag.intern();
		String s1 = incThFormat.intern();
		Integer integer = thCount;
		int current = thCount;
		Object[] os = {integer, current + 1};
		LogBridge.v(s, String.format(s1, os));
		thChanged = true;
		thCount++;
	}

	public boolean isMasked()
	{
		return fieldState.isMasked();
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count)
	{
		String s;
		String s1;
		LogBridge.d(logTag.intern(), String.format(onTextChangedLogFormat, safeString(sequence), Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)));
		if(recordEvent(1, sequence, start, before, count, 0))
		{
			return;
		}
		if(count == 0 && before == 0)
		{
			s = logTag.intern();
			s1 = emptyChangeMessage;
		}
		else if(count == before && lastText.contentEquals(sequence))
		{
			s = logTag.intern();
			s1 = String.format(sameTextFormat, safeString(lastText), safeString(sequence.toString()));
		}
		else
		{
			if(!eventSource.isStopped())
			{
				if(count - before > 1)
				{
					handleTextChange(sequence, start, 0, 1);
					return;
				}
                handleTextChange(sequence, start, before, count);
				return;
			}
			s = logTag.intern();
			s1 = stoppedLogMessage;
		}
		LogBridge.d(s, s1);
	}

	public void reset()
	{
		LogBridge.d(logTag.intern(), resetLogMessage.intern() + this);
		wCount = 0;
		thCount = 0;
		synchronized(keystrokeChunks)
		{
			keystrokeChunks.clear();
		}
		chunkReady = false;
		wChanged = false;
		thChanged = false;
	}

	public void resetTh()
	{
		LogBridge.v(logTag.intern(), resetThLogMessage.intern() + this);
		if(thCount != 0)
		{
			thChanged = true;
		}
		thCount = 0;
	}

	public void setEditText(EditText text)
	{
		LogBridge.d(logTag.intern(), String.format(setEditTextLogFormat.intern(), this, LogBridge.toSafeString(text)));
		EditText text1 = editTextRef.get();
		if(text1 != null && text1 != text)
		{
			LogBridge.v(logTag.intern(), String.format(setEditTextWarnFormat.intern(), this, LogBridge.toSafeString(text1), LogBridge.toSafeString(text)));
		}
		editTextRef = new WeakReference<>(text);
		attachWatcher(text);
	}

	public void setId(int i)
	{
		fieldState.setId(i);
	}

	public synchronized void setOnFocusChangeListener(View.OnFocusChangeListener listener)
	{
		String s = logTag.intern();
		String s1 = focusListenerLogFormat.intern();
		String s2 = String.format(s1, this, listener);
		LogBridge.d(s, s2);
		focusListener = listener;
	}

	public void setW(int newWCount)
	{
		String s = logTag.intern();
		String s1 = setWLogFormat.intern();
		Integer integer = wCount;
		LogBridge.v(s, String.format(s1, integer, Integer.valueOf(newWCount)));
		if(this.wCount != newWCount)
		{
			wChanged = true;
		}
		wCount = newWCount;
	}

	@Override
	public String toString()
	{
		return String.format(toStringFormat, super.toString(), Boolean.valueOf(legacyMode), editTextRef.get(), fieldName, focusListener);
	}

	public static class PendingKeystroke
	{
		public static int stateCounter = 9299;public static int staticCounter = 1982;
		static String formatString;
		private long timestamp;
		private String text;
		private int index;
		private int count;
		private int before;
		private int after;

		static
		{
			initStatics(false);
		}

		public PendingKeystroke(long timestamp, String text, int index, int count, int before, int after)
		{
			assign(timestamp, text, index, count, before, after);
		}

		public static void initStatics(boolean z)
		{
			int i = SensorConstants.packedKeyNu >>> 16;
			formatString = StringDecoder.decodeQuaternary("", i & 0xffff ^ 0x2cf7);
		}

		public boolean matches(long timestamp, String text, int index, int count, int before, int after)
		{
			if(this.timestamp == timestamp && Objects.equals(this.text, text) && this.index == index)
			{
				if(this.count == count)
				{
					int currentBefore = this.before;
					if(currentBefore == before && this.after == after)
					{
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public String toString()
		{
			String s = formatString.intern();
			Long l = timestamp;
			String text = this.text;
			return String.format(s, l, text, Integer.valueOf(count), Integer.valueOf(before), Integer.valueOf(after));
		}

		public void assign(long timestamp, String text, int index, int count, int before, int after)
		{
			this.timestamp = timestamp;
			this.text = text;
			this.index = index;
			this.count = count;
			this.before = before;
			this.after = after;
		}
	}
}
