/*
 * Drives the OpenVPN account endpoints through MockMvc under the test profile and checks the USER
 * rows in the default data source; delay records are read only through the endpoints. Each test
 * starts from three seeded USER rows, one ACCOUNT row and no delay records. Calls made through
 * signedIn carry headers that sign in platform user u1 with login zhangsan. Endpoints named My act
 * on that login's account; the others take a vpnId or, for the WeChat delay, a platform user ID
 * looked up in ACCOUNT. Delays, account listing and filters, bcrypt password changes and
 * enable/disable are covered.
 */
package com.belvefen.codingplatform.openvpn;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.belvefen.kduck.dao.datasource.DataSourceSwitch;
import com.jayway.jsonpath.JsonPath;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mindrot.jbcrypt.BCrypt;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class OpenvpnTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The delay records live in the base data source, so the switch must be set for that delete
     * and reset before the rest, or the later statements would go to base too. The switch is per
     * thread and is read on each JdbcTemplate call.
     */
    @BeforeEach
    void accounts() {
        DataSourceSwitch.switchByName("base");
        jdbcTemplate.update("DELETE FROM CP_VPN_DELAY");
        DataSourceSwitch.resetDefault();
        jdbcTemplate.update("DELETE FROM USER");
        jdbcTemplate.update("DELETE FROM ACCOUNT");
        // Columns not listed keep their defaults, which the tests read as user_enable 1 and not
        // online.
        jdbcTemplate.update("INSERT INTO USER(user_id, user_pass, user_mail, user_phone, user_end_date) VALUES "
                + "('zhangsan', 'old', 'zhangsan@example.com', '13800001111', '2026-12-31'), "
                + "('lisi', 'old', 'lisi@example.com', '13900002222', '2027-03-31'), "
                + "('wangwu', 'old', 'wangwu@corp.cn', '13700003333', '2026-06-30')");
        // Maps platform user u3 to the VPN login wangwu for the WeChat delay. u1, who signs in
        // elsewhere, has no ACCOUNT row.
        jdbcTemplate.update("INSERT INTO ACCOUNT VALUES ('u3', 'wangwu', '王五')");
    }

    @Test
    void delayMyAccountDelaysTheSignedInUsersAccountByOneMonth() throws Exception {
        // The new end date counts one month from today, not from the stored end date. The second
        // call on the same day therefore leaves the date unchanged but still records a second
        // delay.
        signedIn(post("/openvpn/delayMyAccount")).andExpect(jsonPath("$.code").value(0));
        signedIn(post("/openvpn/delayMyAccount"));

        assertThat(endDate("zhangsan")).isEqualTo(LocalDate.now().plusMonths(1));
        assertThat(endDate("lisi")).isEqualTo(LocalDate.of(2027, 3, 31));
        // With pageSize 1, count still covers both records while data holds only one. Its vpnId
        // and applyUserName are the login from the header.
        signedIn(get("/openvpn/getMyDelayList").param("pageSize", "1"))
                .andExpect(jsonPath("$.page.count").value(2))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].vpnId").value("zhangsan"))
                .andExpect(jsonPath("$.data[0].applyUserName").value("zhangsan"));
        List<String> applyTimes = JsonPath.read(signedIn(get("/openvpn/getMyDelayList")).andReturn().getResponse()
                .getContentAsString(), "$.data[*].applyTime");
        // Records come newest first, with the applyTime values compared as strings.
        assertThat(applyTimes).hasSize(2).isSortedAccordingTo(Comparator.reverseOrder());
    }

    @Test
    void delayAccountIsRecordedAsAppliedByTheSignedInUser() throws Exception {
        // The signed-in u1 delays another account. Only lisi's end date moves, and the record
        // names u1 as the applicant.
        signedIn(post("/openvpn/delayAccount").param("vpnId", "lisi"));

        assertThat(endDate("lisi")).isEqualTo(LocalDate.now().plusMonths(1));
        // getDelayListByVpnId needs no sign-in.
        mockMvc.perform(get("/openvpn/getDelayListByVpnId").param("vpnId", "lisi"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].applyUserId").value("u1"));
        mockMvc.perform(get("/openvpn/getDelayListByVpnId").param("vpnId", "wangwu"))
                .andExpect(jsonPath("$.data").isEmpty());
    }

    @Test
    void getAllAccountsListsThePageOfAccountsWithoutPasswords() throws Exception {
        // Three accounts at two per page: page 2, counting from 1, holds the third in user_id
        // order. The password is absent from the response, not merely empty.
        mockMvc.perform(get("/openvpn/getAllAccounts").param("pageSize", "2").param("currentPage", "2"))
                .andExpect(jsonPath("$.page.count").value(3))
                .andExpect(jsonPath("$.data[*].userId").value(Matchers.contains("zhangsan")))
                .andExpect(jsonPath("$.data[0].userEnable").value(1))
                .andExpect(jsonPath("$.data[0].userPass").doesNotExist());
    }

    @Test
    void getAllAccountsLeavesOutTheFiltersNotGiven() throws Exception {
        // Empty filter values count as absent, so all three accounts come back, ordered by
        // user_id.
        assertThat(accounts(get("/openvpn/getAllAccounts").param("queryUserId", "").param("queryUserMail", "")))
                .containsExactly("lisi", "wangwu", "zhangsan");
        // Mail and phone match on part of the value and combine with AND. Two mails match, but
        // only zhangsan's phone contains 1111.
        assertThat(accounts(get("/openvpn/getAllAccounts").param("queryUserMail", "example").param("queryUserPhone", "1111")))
                .containsExactly("zhangsan");
        // Both end-date bounds are inclusive: the rows ending exactly on each bound are kept, and
        // lisi's later date is not.
        assertThat(accounts(get("/openvpn/getAllAccounts").param("queryUserEndDateStart", "2026-06-30")
                .param("queryUserEndDateEnd", "2026-12-31"))).containsExactly("wangwu", "zhangsan");
        assertThat(accounts(get("/openvpn/getAllAccounts").param("queryUserEndDateStart", "2026-07-01")))
                .containsExactly("lisi", "zhangsan");
        // Only wangwu ends before this bound, and it is enabled and not online.
        assertThat(accounts(get("/openvpn/getAllAccounts").param("queryUserEndDateEnd", "2026-07-01")
                .param("queryUserEnable", "1").param("queryUserOnline", "0"))).containsExactly("wangwu");
    }

    @Test
    void changePasswordsStoreABcryptHashAndLeaveTheOtherAttributes() throws Exception {
        // changeMyPassword acts on the signed-in login, while changePassword takes any vpnId and
        // needs no sign-in.
        signedIn(put("/openvpn/changeMyPassword").param("newPassword", "mine-1"));
        mockMvc.perform(put("/openvpn/changePassword").param("vpnId", "lisi").param("newPassword", "theirs-2"));

        // The stored value is a bcrypt hash, so it is verified with checkpw rather than compared.
        // A plain-text value would not pass here.
        assertThat(BCrypt.checkpw("mine-1", user("zhangsan").get("user_pass").toString())).isTrue();
        assertThat(BCrypt.checkpw("theirs-2", user("lisi").get("user_pass").toString())).isTrue();
        // Only the password column changes; mail, the enable flag and the end date stay as seeded.
        assertThat(user("lisi")).containsEntry("user_mail", "lisi@example.com").containsEntry("user_enable", 1);
        assertThat(endDate("lisi")).isEqualTo(LocalDate.of(2027, 3, 31));
    }

    @Test
    void enableAndDisableAccountSetUserEnable() throws Exception {
        // Each call answers 200 and sets user_enable to 0 or 1 without touching the password.
        mockMvc.perform(post("/openvpn/disableAccount").param("vpnId", "lisi")).andExpect(status().isOk());
        assertThat(user("lisi")).containsEntry("user_enable", 0);
        mockMvc.perform(post("/openvpn/enableAccount").param("vpnId", "lisi")).andExpect(status().isOk());
        assertThat(user("lisi")).containsEntry("user_enable", 1).containsEntry("user_pass", "old");
    }

    @Test
    void delayUserAccountDelaysThePlatformUsersAccount() throws Exception {
        // This is computed before the call. The message and the stored date both use the
        // yyyy-MM-dd form that LocalDate.toString gives.
        String delayTo = LocalDate.now().plusMonths(1).toString();
        // No sign-in headers are sent; u3 is turned into the login wangwu through ACCOUNT.
        mockMvc.perform(get("/openvpn/wechat/delayUserAccount").param("userId", "u3"))
                .andExpect(jsonPath("$.message").value("VPN延期成功，延期至：" + delayTo));

        assertThat(endDate("wangwu")).hasToString(delayTo);
        // The applicant name is the name column from ACCOUNT, not a login.
        mockMvc.perform(get("/openvpn/getDelayListByVpnId").param("vpnId", "wangwu"))
                .andExpect(jsonPath("$.data[0].applyUserName").value("王五"));
    }

    @Test
    void withoutSignedInUserNothingChanges() throws Exception {
        // Without the headers, delayMyAccount still answers code 0, yet neither call changes the
        // zhangsan row and no delay is recorded.
        mockMvc.perform(post("/openvpn/delayMyAccount")).andExpect(jsonPath("$.code").value(0));
        mockMvc.perform(put("/openvpn/changeMyPassword").param("newPassword", "x"));

        assertThat(endDate("zhangsan")).isEqualTo(LocalDate.of(2026, 12, 31));
        assertThat(user("zhangsan")).containsEntry("user_pass", "old");
        mockMvc.perform(get("/openvpn/getMyDelayList")).andExpect(jsonPath("$.data").isEmpty());
    }

    /**
     * The My endpoints act on the USER row whose user_id equals the login sent here.
     */
    private ResultActions signedIn(MockHttpServletRequestBuilder request) throws Exception {
        return mockMvc.perform(request.header("X-User-Id", "u1").header("X-Login-Name", "zhangsan"))
                .andExpect(status().isOk());
    }

    private List<String> accounts(MockHttpServletRequestBuilder request) throws Exception {
        // User IDs come back in response order, so containsExactly also checks the ordering.
        return JsonPath.read(mockMvc.perform(request).andReturn().getResponse().getContentAsString(),
                "$.data[*].userId");
    }

    private Map<String, Object> user(String userId) {
        return jdbcTemplate.queryForMap("SELECT * FROM USER WHERE user_id = ?", userId);
    }

    /**
     * Read through user on the default data source. The date is converted in the JVM's default
     * zone, the same zone LocalDate.now() uses in the assertions.
     */
    private LocalDate endDate(String userId) {
        Date endDate = (Date) user(userId).get("user_end_date");
        return endDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
