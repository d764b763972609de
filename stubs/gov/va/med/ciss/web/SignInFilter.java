// Stand-in for CISS sign-in, which is not rebuilt: the user name and station code of two request
// headers become the current user and site, with no password checked. Without both, or with an
// unknown user or station, the request has no session.
package gov.va.med.ciss.web;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.persistence.security.SecurityDAO;
import gov.va.med.ciss.service.terminology.TerminologyService;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class SignInFilter extends OncePerRequestFilter {

	public static final String USER_HEADER = "X-User-Name";
	public static final String STATION_HEADER = "X-Station-Number";

	@Autowired
	private SecurityDAO securityDAO;
	@Autowired
	private TerminologyService terminologyService;
	@Autowired
	private CISSSession session;

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		String userName = request.getHeader(USER_HEADER);
		String code = request.getHeader(STATION_HEADER);
		CISSUser user = userName == null ? null : securityDAO.getUserByName(userName);
		VAFacility site = code == null ? null : terminologyService.getByCode(VAFacility.class, code);
		try {
			if (user != null && site != null) {
				SecurityContextHolder.getContext().setAuthentication(
						new UsernamePasswordAuthenticationToken(user, null, Collections.emptyList()));
				session.setSiteContext(site);
			}
			chain.doFilter(request, response);
		} finally {
			SecurityContextHolder.clearContext();
			session.setSiteContext(null);
		}
	}
}
