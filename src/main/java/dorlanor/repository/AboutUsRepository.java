/*
 * A BaseRepository typed to AboutUsModel, adding no members of its own.
 */
package dorlanor.repository;

import dorlanor.buisness.BaseRepository;
import dorlanor.entites.AboutUsModel;

public class AboutUsRepository extends BaseRepository<AboutUsModel> {

	public AboutUsRepository() throws Exception {
	}
}
