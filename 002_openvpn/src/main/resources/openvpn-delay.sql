-- The delays of the OpenVPN accounts (data source base).
CREATE TABLE IF NOT EXISTS CP_VPN_DELAY (
    delay_id VARCHAR(32) PRIMARY KEY,
    vpn_id VARCHAR(50) NOT NULL,
    user_end_date TIMESTAMP NOT NULL,
    apply_time TIMESTAMP NOT NULL,
    apply_user_id VARCHAR(64) NOT NULL,
    apply_user_name VARCHAR(100) NOT NULL
);
