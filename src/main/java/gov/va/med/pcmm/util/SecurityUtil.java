package gov.va.med.pcmm.util;

import gov.va.med.ciss.model.security.AdminStation;
import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.security.UserRole;
import gov.va.med.pcmm.model.lookup.sds.Institution;

import java.util.Arrays;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class SecurityUtil {

	/**
	 * @param includeChildStations also accept an admin station that is a division of the
	 *            institution
	 * @return whether one of the user's admin stations is the institution
	 */
	public static boolean isUserAssignedToStation(CISSUser user, Institution institution,
			boolean includeChildStations) {
		for (AdminStation adminStation : user.getAdminStations()) {
			String code = adminStation.getFacility().getCode();
			if (code.equals(institution.getStationNumber())
					|| includeChildStations && institution.getStationNumber().equals(StationsUtil.getThreeDigitStationNumber(code))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return whether the current user holds one of the roles
	 */
	public static boolean hasRole(String... roleNames) {
		CISSUser user = getCurrentUser();
		if (user != null) {
			for (UserRole role : user.getRoles()) {
				if (Arrays.asList(roleNames).contains(role.getRole().getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return the signed-in user, or null
	 */
	public static CISSUser getCurrentUser() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		return authentication != null && authentication.getPrincipal() instanceof CISSUser
				? (CISSUser) authentication.getPrincipal()
				: null;
	}
}
