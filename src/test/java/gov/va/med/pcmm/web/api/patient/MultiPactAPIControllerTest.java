/*
 * Drives the Multi PCP web API through MockMvc and checks both the JSON replies and, through
 * JdbcTemplate, the rows they leave behind. Two headers sign in each request, and SignInFilter
 * turns them into the current user and station. Seed data loads before each test and cleanup.sql
 * runs after it, because saves and direct jdbc updates commit. Most calls act as tvc442 at station
 * 442, the side that creates and withdraws requests, or as tvc500 at station 500, the side that
 * approves or denies them.
 */
package gov.va.med.pcmm.web.api.patient;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

// not transactional: the save commits in a transaction of its own
@SpringBootTest
@AutoConfigureMockMvc
@Sql({ "/patients.sql", "/assignments.sql", "/multipact.sql" })
@Sql(scripts = "/cleanup.sql", executionPhase = Sql.ExecutionPhase.AFTER_TEST_METHOD)
class MultiPactAPIControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	// Sets both sign-in headers; SignInFilter signs a request in only when the user name and the
	// station code each match a stored row.
	private ResultActions perform(MockHttpServletRequestBuilder request, String user, String station) throws Exception {
		return mvc.perform(request.header("X-User-Name", user).header("X-Station-Number", station));
	}

	private ResultActions at442(MockHttpServletRequestBuilder request) throws Exception {
		return perform(request, "tvc442", "442");
	}

	// A count(*) query always returns exactly one row, which is what queryForObject requires.
	private int count(String sql) {
		return jdbc.queryForObject(sql, Integer.class);
	}

	@Test
	void reasons() throws Exception {
		at442(get("/multipact/referenceData/reasons"))
				.andExpect(jsonPath("$.approveReasons[*].code", contains("OTHER", "SEASONAL_RESIDENCE")))
				.andExpect(jsonPath("$.cancelReasons[*].code", contains("WITHDRAWN")));
	}

	@Test
	void noSession() throws Exception {
		// The test relies on no user named nobody existing. The filter then signs nothing in, and
		// the API answers with success false instead of data.
		perform(get("/multipact/referenceData/reasons"), "nobody", "442").andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.message").value("No user is signed in."));
	}

	@Test
	void dutyStations() throws Exception {
		at442(get("/multipact/1/dutyStation"))
				.andExpect(jsonPath("$.dutyStations[*].stationNumber", contains("442", "442GA")));
	}

	@Test
	void careCoordinatorsOfTheUsersStationOnly() throws Exception {
		// Coordinators are listed only for the signed-in station: at 442 the list holds just
		// tvc442, and a request for station 500 made from 442 is refused with 403.
		at442(get("/multipact/442/careCoordinator")).andExpect(jsonPath("$.careCoordinators", hasSize(1)))
				.andExpect(jsonPath("$.careCoordinators[0].userId").value("tvc442"))
				.andExpect(jsonPath("$.careCoordinators[0].roles").value("Traveling Veteran Coordinator"))
				.andExpect(jsonPath("$.careCoordinators[0].stations").value("Cheyenne"));
		at442(get("/multipact/500/careCoordinator")).andExpect(status().isForbidden())
				.andExpect(jsonPath("$.success").value(false));
	}

	@Test
	void multiPCP() throws Exception {
		// contains() requires an exact order, so the clinical approvers must come back sorted by
		// name; care coordinators are keyed by the approving station's number.
		at442(get("/multipact/9001")).andExpect(jsonPath("$.multiPCP.comment").value("winter"))
				.andExpect(jsonPath("$.multiPCP.multiPCPApprovals[0].approvingStation.stationNumber").value("500"))
				.andExpect(jsonPath("$.careCoordinators.500[0].userId").value("tvc500"))
				.andExpect(jsonPath("$.clinicalApprovers[*].approverName", contains("APP, AL", "AYE, ANN", "BEE, BEN")));
		at442(get("/multipact/9999")).andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.message").value("Multi PCP request does not exist."));
	}

	@Test
	void permissionsOfTheSourceBeforeAndAfterTheDestinationDecides() throws Exception {
		// The flags depend on who asks. Source station 442 may update or withdraw, and destination
		// 500 may approve or deny. Once every approval row is set to APPROVED, the source can no
		// longer update but can still withdraw.
		at442(get("/multipact/9001")).andExpect(jsonPath("$.canUpdate").value(true))
				.andExpect(jsonPath("$.canWithdraw").value(true)).andExpect(jsonPath("$.canApprove").value(false));
		perform(get("/multipact/9001"), "tvc500", "500").andExpect(jsonPath("$.canApprove").value(true))
				.andExpect(jsonPath("$.canDeny").value(true)).andExpect(jsonPath("$.canUpdate").value(false));
		jdbc.update("update multipcpapproval set approval_status = 'APPROVED'");
		at442(get("/multipact/9001")).andExpect(jsonPath("$.canUpdate").value(false))
				.andExpect(jsonPath("$.canWithdraw").value(true));
	}

	@Test
	void resendAlerts() throws Exception {
		at442(get("/multipact/approval/9001/resendAlerts"))
				.andExpect(jsonPath("$.messages[0].text").value("The alerts were sent again."));
		// Resending must add exactly one alert row for institution 3 linked to request 9001.
		assertEquals(1, count("select count(*) from alert where institution_id = 3 and multipcpid = 9001"));
	}

	@Test
	void approvals() throws Exception {
		// the submitted approval at 500, and patient 1's primary care at 442 not yet asked
		at442(get("/multipact/approval?multiPCPId=9001"))
				.andExpect(jsonPath("$.approvals[*].multiPCPApproval.approvingStation.stationNumber", contains("442", "500")))
				.andExpect(jsonPath("$.approvals[*].submitted", contains(false, true)));
		// Looked up by patient, only the submitted approval at 500 is listed. The lookup by
		// request above also lists the unasked one at 442.
		at442(get("/multipact/approval?patientId=1"))
				.andExpect(jsonPath("$.approvals[*].multiPCPApproval.approvingStation.stationNumber", contains("500")));
		at442(get("/multipact/approval")).andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.message").value("Either patientId or multiPCPId is required."));
	}

	@Test
	void patientOutsideTheStationIsRefused() throws Exception {
		perform(get("/multipact/approval?patientId=3"), "tvc500", "500").andExpect(status().isForbidden())
				.andExpect(jsonPath("$.success").value(false));
	}

	@Test
	void createAndUpdate() throws Exception {
		// Creates a request for patient 1 toward station id 3. The later 'summer' query shows the
		// comment is stored trimmed, together with one approval row and one alert for that
		// station.
		at442(post("/multipact").param("patientId", "1").param("stationId", "3").param("reasonCode", "OTHER")
				.param("comment", " summer ")).andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.messages[0].text").value("The Multi PCP request was saved."));
		assertEquals(1, count("select count(*) from multipcp m join multipcpapproval a on a.multipcp_id = m.id"
				+ " where m.comment = 'summer' and m.source_institution_id = 1 and a.approving_station_id = 3"));
		assertEquals(1, count("select count(*) from alert where institution_id = 3"));

		// With multiPCPId set, the same post updates request 9001 instead, moving both its
		// destination and its approval to station id 2.
		at442(post("/multipact").param("multiPCPId", "9001").param("stationId", "2").param("reasonCode", "OTHER")
				.param("comment", "moved")).andExpect(jsonPath("$.success").value(true));
		assertEquals(1, count("select count(*) from multipcp m join multipcpapproval a on a.multipcp_id = m.id"
				+ " where m.id = 9001 and m.destination_institution_id = 2 and a.approving_station_id = 2"));
		at442(post("/multipact").param("multiPCPId", "9999").param("stationId", "2").param("reasonCode", "OTHER"))
				.andExpect(jsonPath("$.message").value("Multi PCP request does not exist."));
	}

	@Test
	void brokenRuleSavesNothing() throws Exception {
		// The create test shows that a request made at 442 gets source_institution_id 1, so
		// stationId 1 names the current station and the rule fails. A multipcp count of one means
		// only the seeded request remains.
		at442(post("/multipact").param("patientId", "1").param("stationId", "1").param("reasonCode", "OTHER"))
				.andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.messages[0].text")
						.value("A destination station other than the current one is required."));
		assertEquals(1, count("select count(*) from multipcp"));
	}

	@Test
	void bindingError() throws Exception {
		// teamId cannot be bound from "abc", and the first message of the reply is expected to
		// name that field.
		at442(post("/multipact").param("patientId", "1").param("teamId", "abc"))
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.messages[0].text", containsString("teamId")));
	}

	@Test
	void decisionsAndWithdrawal() throws Exception {
		// tvc500 denies as the destination. The request moves to status_id 3, and the approval
		// keeps the DENIED status and its comments.
		perform(post("/multipact").param("multiPCPId", "9001").param("approvalStatus", "deny")
				.param("approvalComments", "no room"), "tvc500", "500").andExpect(jsonPath("$.success").value(true));
		assertEquals(1, count("select count(*) from multipcp m join multipcpapproval a on a.multipcp_id = m.id"
				+ " where m.status_id = 3 and a.approval_status = 'DENIED' and a.approval_comments = 'no room'"));
		// Once the request is at status_id 3, a withdrawal by the source is refused.
		at442(post("/multipact").param("multiPCPId", "9001").param("withdrawDecision", "true")
				.param("withdrawReason", "WITHDRAWN")).andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.messages[0].text").value("Only a pending request can be changed."));

		// Setting status_id back to 1 and clearing approval_status reopens the request, so the
		// next decision is accepted.
		jdbc.update("update multipcp set status_id = 1");
		jdbc.update("update multipcpapproval set approval_status = null");
		// Approving with approver class STAFF and id 1 must record that approver's name, AYE, ANN,
		// and move the request to status_id 2.
		perform(post("/multipact").param("multiPCPId", "9001").param("approvalStatus", "approve")
				.param("approvedByClass", "STAFF").param("approvedById", "1"), "tvc500", "500");
		assertEquals(1, count("select count(*) from multipcp m join multipcpapproval a on a.multipcp_id = m.id"
				+ " where m.status_id = 2 and a.approver_name = 'AYE, ANN'"));

		// After the request is reopened again, the source's withdrawal succeeds: status_id becomes
		// 4 and the withdrawal comment is stored as the request's comment.
		jdbc.update("update multipcp set status_id = 1");
		at442(post("/multipact").param("multiPCPId", "9001").param("withdrawDecision", "true")
				.param("withdrawReason", "WITHDRAWN").param("withdrawComment", "moved away"));
		assertEquals(1, count("select count(*) from multipcp where status_id = 4 and comment = 'moved away'"));
	}
}
