package gov.va.med.pcmm.util;

import gov.va.med.pcmm.model.lookup.sds.Institution;

import org.apache.commons.lang3.StringUtils;

public class StationsUtil {

	/**
	 * @return the parent medical center's station number (sta3n): the first three characters
	 */
	public static String getThreeDigitStationNumber(String stationNumber) {
		return StringUtils.left(stationNumber, 3);
	}

	/**
	 * @return whether the tested institution is the other one or its three-digit parent
	 */
	public static boolean isTestedInstitutionSameOr3DParent(Institution tested, Institution other) {
		return tested.getStationNumber().equals(other.getStationNumber())
				|| tested.getStationNumber().equals(other.getSta3n());
	}
}
