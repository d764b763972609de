insert into vista_patient (id, patient_id, institution_id, dfn, active) values (4, 1, 3, '44', true);
insert into ciss_user (id, name, given_name, family_name, disabled) values (1, 'tvc442', 'TINA', 'TEE', false),
	(2, 'tvc500', 'VIC', 'VEE', false), (3, 'off442', 'OLD', 'OFF', true), (4, 'approver442', 'AL', 'APP', false);
insert into admin_station (id, user_id, facility_id) values (1, 1, 1), (2, 2, 3), (3, 3, 1), (4, 4, 1);
insert into user_role (id, user_id, role_id) values (1, 1, 2), (2, 2, 2), (3, 3, 3), (4, 4, 1);
-- a pending request from 442 to 500 for patient 1
insert into multipcp (id, patient_id, source_institution_id, destination_institution_id, status_id, reason_id,
	comment) values (9001, 1, 1, 3, 1, 1, 'winter');
insert into multipcpapproval (id, multipcp_id, approving_station_id) values (9001, 9001, 3);
