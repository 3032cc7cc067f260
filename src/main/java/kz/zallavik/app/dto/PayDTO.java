/*
 * Pairs one CompanyDTO with a list of PayedDTO entries, and unlike DictionaryDTO it does not
 * implement DTO.
 */
package kz.zallavik.app.dto;

import java.util.ArrayList;
import java.util.List;

public class PayDTO {
  
  private CompanyDTO service;
  /**
   * Starts empty, so getPayed returns null only after setPayed(null); setPayed keeps the caller's
   * list itself.
   */
  private List<PayedDTO> payed = new ArrayList<PayedDTO>();
  
  // API
  // ====================================================================
  public List<PayedDTO> getPayed() {
    return payed;
  }
  public void setPayed(List<PayedDTO> payed) {
    this.payed = payed;
  }
  public CompanyDTO getService() {
    return service;
  }
  public void setService(CompanyDTO service) {
    this.service = service;
  }

}
