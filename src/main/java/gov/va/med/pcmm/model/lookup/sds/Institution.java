package gov.va.med.pcmm.model.lookup.sds;

import gov.va.med.pcmm.util.StationsUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A station (a VA medical center or one of its divisions), ordered by station number.
 */
@Entity
public class Institution implements Comparable<Institution> {

	@Id
	private Long id;
	// the column the VAFacility stand-in reads as its code
	@Column(name = "station_number")
	private String stationNumber;
	private String name;

	public Long getId() {
		return id;
	}

	public String getStationNumber() {
		return stationNumber;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the three-digit station number of the parent medical center
	 */
	public String getSta3n() {
		return StationsUtil.getThreeDigitStationNumber(stationNumber);
	}

	@Override
	public int compareTo(Institution o) {
		return stationNumber.compareTo(o.stationNumber);
	}
}
