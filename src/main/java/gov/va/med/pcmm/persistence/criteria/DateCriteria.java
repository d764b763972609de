package gov.va.med.pcmm.persistence.criteria;

import java.time.ZonedDateTime;

/**
 * Matches what started on or before the date and has not ended by it.
 */
public class DateCriteria {

	private final ZonedDateTime date;

	private DateCriteria(ZonedDateTime date) {
		this.date = date;
	}

	public static DateCriteria activeAsOfDate(ZonedDateTime date) {
		return new DateCriteria(date);
	}

	public ZonedDateTime getDate() {
		return date;
	}
}
