insert into care_type (id, code, name) values (99, 'SPECIALTY_CARE', 'Specialty Care');
insert into patient_assignment_status (id, code, name) values (99, 'INACTIVE', 'Inactive');
insert into team (id, name, institution_id, care_type_id) values (1, 'Red', 1, 1), (2, 'Blue', 3, 1),
	(3, 'Specialty', 2, 99);
insert into staff (id, first_name, last_name) values (1, 'ANN', 'AYE'), (2, 'BEN', 'BEE'), (3, 'CAL', 'CEE'),
	(4, 'DEE', 'DOE');
-- 1 active primary care provider at 442 and 6 an active care manager; 2 ended, 3 specialty care,
-- 4 at 500, 5 not yet started
insert into staff_assignment (id, staff_id, team_id, team_role_id, start_date, end_date) values
	(1, 1, 1, 2, '2020-01-01', null), (2, 2, 1, 1, '2020-01-01', '2021-01-01'), (3, 3, 3, 2, '2020-01-01', null),
	(4, 4, 2, 2, '2020-01-01', null), (5, 4, 1, 2, '2999-01-01', null), (6, 2, 1, 1, '2020-01-01', null);
-- patient 1 is active in primary care on teams 1 (442) and 2 (500); 2 ended, 3 specialty care,
-- 4 inactive, 5 another patient, 6 not yet started
insert into patient_assignment (id, patient_id, team_id, status_id, start_date, end_date) values
	(1, 1, 1, 1, '2020-01-01', null), (2, 1, 2, 1, '2020-01-01', '2021-01-01'), (3, 1, 3, 1, '2020-01-01', null),
	(4, 1, 2, 99, '2020-01-01', null), (5, 2, 1, 1, '2020-01-01', null), (6, 1, 2, 1, '2999-01-01', null),
	(7, 1, 2, 1, '2020-01-01', null);
