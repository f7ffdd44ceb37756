/*
 * A BaseRepository typed to SchoolModel, adding no members of its own.
 */
package dorlanor.repository;

import dorlanor.buisness.BaseRepository;
import dorlanor.entites.SchoolModel;

public class SchoolRepository extends BaseRepository<SchoolModel> {

	public SchoolRepository() throws Exception {
	}
}
