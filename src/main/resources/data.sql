insert into team_role (id, code, name) values (1, 'CARE_MANAGER', 'Care Manager'),
	(2, 'PRIMARY_CARE_PROVIDER', 'Primary Care Provider'), (3, 'WH_PRIMARY_CARE_PROVIDER', 'WH Primary Care Provider'),
	(4, 'PHYSICIAN_ATTENDING', 'Physician-Attending');
