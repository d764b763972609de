package gov.va.med.pcmm.util;

import gov.va.med.pcmm.model.lookup.LookupType;

import org.apache.commons.lang3.EnumUtils;

public class LookupUtil {

	/**
	 * @return the constant with this code, or null for a blank or unknown code
	 */
	public static <E extends Enum<E> & LookupType> E getByCode(Class<E> enumClass, String code) {
		return EnumUtils.getEnum(enumClass, code);
	}
}
