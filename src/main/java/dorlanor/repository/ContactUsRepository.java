/*
 * A BaseRepository typed to ContactUsModel, adding no members of its own.
 */
package dorlanor.repository;

import dorlanor.buisness.BaseRepository;
import dorlanor.entites.ContactUsModel;

public class ContactUsRepository extends BaseRepository<ContactUsModel> {

	public ContactUsRepository() throws Exception {
	}
}
