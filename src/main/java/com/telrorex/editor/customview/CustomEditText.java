package com.telrorex.editor.customview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;
import android.widget.ToggleButton;

/**
 * Rich-text editor. Bold, italic and underline toggles style the selection, and the text typed
 * while they are on; they follow the style at the cursor. A colour can be given to a range, and the
 * text is read back as HTML.
 */
public class CustomEditText extends EditText {

	/** Told when the formatting bar should show (editor focused) or may go (focus lost, keyboard closed by Back). */
	public interface EventBack {
		void show();

		void close();
	}

	/** Kinds of span besides the Typeface styles BOLD and ITALIC. */
	private static final int UNDERLINE = -1;
	private static final int COLOR = -2;

	private ToggleButton boldToggle;
	private ToggleButton italicsToggle;
	private ToggleButton underlineToggle;
	private EventBack eventBack;
	/** True while setText runs: loaded text is not styled by the toggles. */
	private boolean settingText;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEventBack(EventBack eventBack) {
		this.eventBack = eventBack;
	}

	public void setBoldToggleButton(ToggleButton button) {
		boldToggle = button;
		bindToggle(button, Typeface.BOLD);
	}

	public void setItalicsToggleButton(ToggleButton button) {
		italicsToggle = button;
		bindToggle(button, Typeface.ITALIC);
	}

	public void setUnderlineToggleButton(ToggleButton button) {
		underlineToggle = button;
		bindToggle(button, UNDERLINE);
	}

	/** Colours the text between selStart and selEnd (either order); an empty range changes nothing. */
	public void setColor(int color, int selStart, int selEnd) {
		int start = Math.min(selStart, selEnd);
		int end = Math.max(selStart, selEnd);
		if (start == end) {
			return;
		}
		clear(COLOR, start, end);
		getText().setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/** The text as HTML, without the keyboard's underline of the word still being composed. */
	public String getTextHTML() {
		Spannable text = new SpannableStringBuilder(getText());
		BaseInputConnection.removeComposingSpans(text);
		return Html.toHtml(text);
	}

	private void bindToggle(final ToggleButton button, final int kind) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int start = Math.min(getSelectionStart(), getSelectionEnd());
				int end = Math.max(getSelectionStart(), getSelectionEnd());
				if (start < end) {
					applyStyle(kind, start, end, button.isChecked());
				}
			}
		});
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		settingText = true;
		super.setText(text, type);
		settingText = false;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (settingText || lengthAfter == 0) {
			return;
		}
		styleTyped(boldToggle, Typeface.BOLD, start, start + lengthAfter);
		styleTyped(italicsToggle, Typeface.ITALIC, start, start + lengthAfter);
		styleTyped(underlineToggle, UNDERLINE, start, start + lengthAfter);
	}

	private void styleTyped(ToggleButton toggle, int kind, int start, int end) {
		if (toggle != null) {
			applyStyle(kind, start, end, toggle.isChecked());
		}
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		follow(boldToggle, Typeface.BOLD, selStart, selEnd);
		follow(italicsToggle, Typeface.ITALIC, selStart, selEnd);
		follow(underlineToggle, UNDERLINE, selStart, selEnd);
	}

	private void follow(ToggleButton toggle, int kind, int selStart, int selEnd) {
		if (toggle != null) {
			toggle.setChecked(hasStyle(kind, Math.min(selStart, selEnd), Math.max(selStart, selEnd)));
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (eventBack != null) {
			if (focused) {
				eventBack.show();
			} else {
				eventBack.close();
			}
		}
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Back while the editor has the keyboard closes the keyboard.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && eventBack != null) {
			eventBack.close();
		}
		return super.onKeyPreIme(keyCode, event);
	}

	/**
	 * Whether every character from start to end has the style; for a bare cursor, the character
	 * before it.
	 */
	private boolean hasStyle(int kind, int start, int end) {
		Editable text = getText();
		if (text == null) {
			return false;
		}
		if (start == end) {
			if (start == 0) {
				return false;
			}
			start--;
		}
		CharacterStyle[] spans = text.getSpans(start, end, CharacterStyle.class);
		int pos = start;
		while (pos < end) {
			int next = pos;
			for (CharacterStyle span : spans) {
				if (isKind(text, span, kind) && text.getSpanStart(span) <= pos && text.getSpanEnd(span) > next) {
					next = text.getSpanEnd(span);
				}
			}
			if (next == pos) {
				return false;
			}
			pos = next;
		}
		return true;
	}

	/** Styles start..end, merged with the spans of the style it meets, or takes the style off it. */
	private void applyStyle(int kind, int start, int end, boolean on) {
		if (!on) {
			clear(kind, start, end);
			return;
		}
		Editable text = getText();
		int from = start;
		int to = end;
		// One character wider on each side, so that spans just touching the range are found too.
		for (CharacterStyle span : text.getSpans(Math.max(0, start - 1), Math.min(text.length(), end + 1), CharacterStyle.class)) {
			if (isKind(text, span, kind) && text.getSpanEnd(span) >= start && text.getSpanStart(span) <= end) {
				from = Math.min(from, text.getSpanStart(span));
				to = Math.max(to, text.getSpanEnd(span));
				text.removeSpan(span);
			}
		}
		text.setSpan(kind == UNDERLINE ? new UnderlineSpan() : new StyleSpan(kind), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/** Takes the kind of span off start..end, keeping the parts of those spans outside it. */
	private void clear(int kind, int start, int end) {
		Editable text = getText();
		for (CharacterStyle span : text.getSpans(start, end, CharacterStyle.class)) {
			int spanStart = text.getSpanStart(span);
			int spanEnd = text.getSpanEnd(span);
			if (!isKind(text, span, kind) || spanStart >= end || spanEnd <= start) {
				continue;
			}
			text.removeSpan(span);
			if (spanStart < start) {
				text.setSpan(copy(span), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (spanEnd > end) {
				text.setSpan(copy(span), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	private static CharacterStyle copy(CharacterStyle span) {
		if (span instanceof StyleSpan) {
			return new StyleSpan(((StyleSpan) span).getStyle());
		}
		if (span instanceof ForegroundColorSpan) {
			return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
		}
		return new UnderlineSpan();
	}

	/** Whether span is of the kind; the keyboard's underline of the word being composed is not. */
	private static boolean isKind(Spanned text, CharacterStyle span, int kind) {
		if ((text.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) {
			return false;
		}
		if (kind == UNDERLINE) {
			return span instanceof UnderlineSpan;
		}
		if (kind == COLOR) {
			return span instanceof ForegroundColorSpan;
		}
		return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == kind;
	}
}
