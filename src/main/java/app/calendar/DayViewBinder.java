/*
 * Styles one calendar day TextView. bindDay picks the text colour, weight and background from
 * whether the date is today, whether config marks it selected or its mode, whether it is a
 * next-month day, and whether it falls on Sunday; bindSelectedStyle applies the selected look.
 * Each config colour of 0 means unset and is replaced by a colour resource, and every style change
 * goes through applyStyle.
 */
package app.calendar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.TextView;

import com.pelnotro.loyalty.R;

import java.util.Calendar;

public final class DayViewBinder {
    public static void bindDay(Calendar date, Calendar todayDate, TextView dayView, CalendarConfig config) {
        // Calendar.equals compares the exact instant and calendar settings, so both values must
        // have the same time of day, for example both zeroed by CalendarUtils.clearTime.
        if (todayDate.equals(date)) {
            if (config.isSelected) {
                int todayColor = config.currentMonthColor;
                if (todayColor == 0) {
                    todayColor = config.context.getColor(R.color.currentMonthDayColor);
                }
                applyStyle(dayView, todayColor, 0, R.drawable.background_transparent);
            } else if (config.mode == 0) {
                int textColor = config.defaultColor;
                if (textColor == 0) {
                    textColor = config.context.getColor(R.color.defaultColor);
                }
                applyStyle(dayView, textColor, 1, R.drawable.background_today);
            } else {
                int textColor = config.defaultColor;
                if (textColor == 0) {
                    textColor = config.context.getColor(R.color.defaultColor);
                }
                applyStyle(dayView, textColor, 1, R.drawable.background_transparent);
                // With an accent colour set, this second applyStyle replaces the first and tints
                // the circle selector by multiplying with that accent; with none, the bold
                // transparent style stays.
                int selectedColor = config.accentColor;
                if (selectedColor != 0) {
                    textColor = config.selectedTextColor;
                    if (textColor == 0) {
                        textColor = config.context.getColor(android.R.color.white);
                    }
                    applyStyle(dayView, textColor, 1, R.drawable.background_color_circle_selector);
                    int filterColor = config.accentColor;
                    dayView.getBackground().setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
                }
            }
        } else {
            // Events are checked before any styling, on every day except today.
            EventMarker.markEvents(date, config);
            Context context = config.context;
            // contains relies on Calendar.equals, so the stored next-month entries must match date
            // exactly, time fields included.
            if (config.nextMonthDays.contains(date)) {
                int textColor = config.nextMonthColor;
                if (textColor == 0) {
                    textColor = context.getColor(R.color.nextMonthDayColor);
                }
                applyStyle(dayView, textColor, 0, R.drawable.background_transparent);
            } else {
                // Sundays use accentColor, falling back to the current-month colour resource when it is 0.
                boolean isSunday = date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
                if (isSunday) {
                    int sundayColor = config.accentColor;
                    if (sundayColor == 0) {
                        sundayColor = context.getColor(R.color.currentMonthDayColor);
                    }
                    applyStyle(dayView, sundayColor, 0, R.drawable.background_transparent);
                } else {
                    int textColor = config.currentMonthColor;
                    if (textColor == 0) {
                        textColor = context.getColor(R.color.currentMonthDayColor);
                    }
                    applyStyle(dayView, textColor, 0, R.drawable.background_transparent);
                }
            }
        }
    }

    public static void applyStyle(TextView view, int textColor, int typefaceStyle, int backgroundResId) {
        // A null view makes the call a no-op.
        if (view == null) {
            return;
        }
        view.setTypeface(null, typefaceStyle);
        view.setTextColor(textColor);
        view.setBackgroundResource(backgroundResId);
    }

    public static void bindSelectedStyle(TextView text, CalendarConfig config) {
        int selectedBackgroundRes = config.selectedBackgroundRes;
        int selectedTextColor;
        // A custom background resource is used untinted; without one, the circle selector is
        // tinted with todayColor, or the default colour resource when that is 0. Either way the
        // text falls back to white.
        if (selectedBackgroundRes != 0) {
            selectedTextColor = config.selectedTextColor;
            int textColor = selectedTextColor != 0 ? selectedTextColor : config.context.getColor(android.R.color.white);
            applyStyle(text, textColor, 0, selectedBackgroundRes);
        } else {
            selectedTextColor = config.selectedTextColor;
            int textColor = selectedTextColor != 0 ? selectedTextColor : config.context.getColor(android.R.color.white);
            applyStyle(text, textColor, 0, R.drawable.background_color_circle_selector);
            int filterColor = config.todayColor;
            if (filterColor == 0) {
                filterColor = config.context.getColor(R.color.defaultColor);
            }
            text.getBackground().setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
        }
    }
}
