insert into institution (id, station_number, name) values (1, '442', 'Cheyenne'), (2, '442GA', 'Casper'),
	(3, '500', 'Anchorage');
insert into patient (id, icn, baseicn, last_name, first_name, ssn, gender, date_of_birth) values
	(1, '100V1', '100', 'SMITH', 'JOHN', '123456789', 'M', '1950-01-02'),
	(2, 'Q0123456789100V1', 'Q0123456789100', 'SMYTHE', 'JANE', '987654321', 'F', null),
	(3, '200V2', '200', 'JONES', 'BOB', '111223333', 'M', null);
insert into vista_patient (id, patient_id, institution_id, dfn, active, sensitivity) values
	(1, 1, 2, '11', true, null), (2, 2, 3, '22', false, 'Y'), (3, 3, 1, '33', true, null);
insert into staff_role (id, code, name) values (1, 'MD', 'Physician'), (2, 'NP', 'Nurse Practitioner'),
	(3, 'RN', 'Nurse');
insert into team_role_staff_role (id, team_role_id, staff_role_id) values (1, 2, 2), (2, 4, 1);
-- an attending physician precepts a nurse practitioner who is a primary care provider
insert into role_preceptor_rule (id, preceptor_staff_role_id, preceptor_team_role_id, preceptee_staff_role_id,
	preceptee_team_role_id) values (1, 1, 4, 2, 2);
