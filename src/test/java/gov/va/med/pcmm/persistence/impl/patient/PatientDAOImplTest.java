/*
 * Runs PatientDAO queries against rows that patients.sql loads before each test; the class-level
 * @Transactional makes Spring roll every test back when it ends. The EntityManager joins that same
 * transaction, so a native update made through it reaches the DAO's next database read without
 * being committed.
 */
package gov.va.med.pcmm.persistence.impl.patient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@Transactional
@Sql("/patients.sql")
class PatientDAOImplTest {

	@Autowired
	private PatientDAO patientDAO;
	@PersistenceContext
	private EntityManager em;

	@Test
	void findByICNStripsTheVAndIsCachedUntilCleared() {
		// The first lookup fills the cache. The native update then moves row 1's baseicn away, so
		// the repeat lookup still finding id 1 shows the answer came from the cache. Only after
		// clearCache does the query run again, and then it finds nothing.
		assertEquals(1L, patientDAO.findByICN("100V1").getId());
		em.createNativeQuery("update patient set baseicn = 'gone' where id = 1").executeUpdate();
		assertEquals(1L, patientDAO.findByICN("100V1").getId());
		patientDAO.clearCache();
		assertNull(patientDAO.findByICN("100V1"));
	}

	@Test
	void findByICNWithQuasiAndStationFilter() {
		List<Patient> patients = patientDAO.findByICNWithQuasi("100V1");
		assertEquals(2, patients.size());
		assertFalse(patients.stream().anyMatch(p -> p.getId() == 3));

		// "442%" is a LIKE pattern: it keeps only patient 1, whose Vista record sits at station
		// 442GA.
		Map<Patient, VistaPatient> atStation = patientDAO.findByICNWithQuasiWithStationFilter("100V1", "442%");
		assertEquals(1, atStation.size());
		Patient patient = atStation.keySet().iterator().next();
		assertEquals(1L, patient.getId());
		assertEquals("442GA", atStation.get(patient).getInstitution().getStationNumber());
	}

	@Test
	void findByCriteriaBranches() {
		PatientSearchResult bySSN = patientDAO.findByCriteria("442", "123456789", "J3333", "B", "J", null).get(0);
		assertEquals(1L, bySSN.getPatientId());
		assertTrue(bySSN.isActive());
		assertFalse(bySSN.isSensitive());
		assertEquals("442GA", bySSN.getStationNumber());
		assertEquals(LocalDate.of(1950, 1, 2), bySSN.getDateOfBirth());

		// With the second argument null and the third in lower case, patient 3 is the only match,
		// and the X values in the fourth and fifth arguments do not narrow it.
		List<PatientSearchResult> byInitialAndSSN = patientDAO.findByCriteria("442", null, "j3333", "X", "X", null);
		assertEquals(3L, byInitialAndSSN.get(0).getPatientId());
		assertEquals(1, byInitialAndSSN.size());

		assertEquals(1, patientDAO.findByCriteria("442", null, null, "j", "sm", null).size());
		PatientSearchResult otherStation = patientDAO.findByCriteria("500", null, null, "j", "sm", null).get(0);
		assertEquals(2L, otherStation.getPatientId());
		assertFalse(otherStation.isActive());
		assertTrue(otherStation.isSensitive());
		assertNull(otherStation.getDateOfBirth());

		// With every filter null, the station alone yields two rows; a sixth argument of 1 cuts
		// the same search to one row.
		assertEquals(2, patientDAO.findByCriteria("442", null, null, null, null, null).size());
		assertEquals(1, patientDAO.findByCriteria("442", null, null, null, null, 1).size());
	}

	@Test
	void refusesInputTheValidatorRejects() {
		// Each input holds a semicolon, which falls outside the ACCESS_CONTROL_DB pattern of
		// ESAPIValidationType. Any RuntimeException passes, so an IllegalArgumentException from
		// the validator satisfies both checks.
		assertThrows(RuntimeException.class,
				() -> patientDAO.findByCriteria("442'; drop table patient", "1", null, null, null, null));
		assertThrows(RuntimeException.class, () -> patientDAO.findByICNWithQuasi("1;2"));
	}
}
