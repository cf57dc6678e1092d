/*
 * Extracts the LocalDate from any temporal object; LocalDate.from throws DateTimeException when no
 * date can be derived from it.
 */
package app.download;

import java.time.LocalDate;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

public final class LocalDateQuery implements TemporalQuery {
    @Override
    public final Object queryFrom(TemporalAccessor temporalAccessor) {
        return LocalDate.from(temporalAccessor);
    }
}
